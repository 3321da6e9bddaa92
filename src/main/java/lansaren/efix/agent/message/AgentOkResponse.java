/*
 * Marks the OK response message, fixing its type id at 10001 and narrowing copy() to this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public
interface AgentOkResponse extends AgentMessage, Loggable, Copyable {
    int MESSAGE_TYPE = 10001;

    @Override
    AgentOkResponse copy();
}
