/*
 * Declares a session info request, tagged with message type 10010, whose copy keeps that type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public interface AgentSessionInfoRequest extends AgentSessionMessage, Loggable, Copyable {

    static final int MESSAGE_TYPE = 10010;

    @Override
    AgentSessionInfoRequest copy();

}
