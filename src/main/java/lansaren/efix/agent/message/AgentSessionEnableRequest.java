/*
 * Declares a session enable request, tagged with message type 10006, whose copy keeps that type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public interface AgentSessionEnableRequest extends AgentSessionMessage, Loggable, Copyable {

    static final int MESSAGE_TYPE = 10006;

    @Override
    AgentSessionEnableRequest copy();

}
