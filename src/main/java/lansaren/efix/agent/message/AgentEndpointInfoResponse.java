/*
 * Defines a component message of type 10005 that carries a required list of session info
 * responses, each with a presence check; copy returns this same type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;
import lansaren.util.collections.generated.ObjectList;

public interface AgentEndpointInfoResponse extends AgentComponentMessage, Loggable, Copyable {

    int MESSAGE_TYPE = 10005;

    @Required
    ObjectList<AgentSessionInfoResponse> getSessions();
    boolean hasSessions();

    @Override
    AgentEndpointInfoResponse copy();

}
