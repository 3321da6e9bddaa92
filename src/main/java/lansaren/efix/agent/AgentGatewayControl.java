/*
 * Lets a gateway be registered for monitoring by the agent.
 */
package lansaren.efix.agent;

import lansaren.efix.gateway.Gateway;

public interface AgentGatewayControl {

    void addGateway(Gateway gateway);
}
