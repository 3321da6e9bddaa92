/*
 * Marks the session disable request, type id 10007, as an AgentSessionMessage whose copy() returns
 * this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public
interface AgentSessionDisableRequest extends AgentSessionMessage, Loggable, Copyable {
    int MESSAGE_TYPE = 10007;

    @Override
    AgentSessionDisableRequest copy();
}
