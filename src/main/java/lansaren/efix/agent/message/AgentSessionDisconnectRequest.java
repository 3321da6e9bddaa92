/*
 * Declares a session disconnect request, tagged with message type 10008, whose copy keeps that
 * type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.gflog.Loggable;

public interface AgentSessionDisconnectRequest extends AgentSessionMessage, Loggable, Copyable {

    static final int MESSAGE_TYPE = 10008;

    @Override
    AgentSessionDisconnectRequest copy();

}
