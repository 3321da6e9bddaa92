/*
 * Marks the info request message, fixing its type id at 10003 and narrowing copy() to this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public
interface AgentInfoRequest extends AgentMessage, Loggable, Copyable {
    int MESSAGE_TYPE = 10003;

    @Override
    AgentInfoRequest copy();
}
