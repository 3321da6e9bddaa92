/*
 * Lets a single session endpoint be registered for monitoring by the agent.
 */
package lansaren.efix.agent;

import lansaren.efix.endpoint.session.Session;

public interface AgentEndpointControl {

    void addEndpoint(Session session);
}
