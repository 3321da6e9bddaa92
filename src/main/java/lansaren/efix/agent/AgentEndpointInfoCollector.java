/*
 * Builds an endpoint info response for one standalone session control. The response holds a list
 * with that session's info. The response object and its list are reused on every call, so a caller
 * must finish with the result before calling collect again.
 */
package lansaren.efix.agent;

import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.MutableAgentEndpointInfoResponse;
import lansaren.efix.agent.message.MutableAgentSessionInfoResponse;
import lansaren.efix.control.SessionControl;
import lansaren.util.collections.generated.ObjectArrayList;

class AgentEndpointInfoCollector {

    private final MutableAgentEndpointInfoResponse endpointInfo = new MutableAgentEndpointInfoResponse();
    private final ObjectArrayList<AgentSessionInfoResponse> sessionList = new ObjectArrayList<>(1);

    private final AgentSessionInfoCollector sessionInfoCollector = new AgentSessionInfoCollector();

    public MutableAgentEndpointInfoResponse collect(long correlationId, SessionControl control) {
        // reuse resets the shared response before it is refilled, so no values from the previous
        // call remain.
        endpointInfo.reuse();
        endpointInfo.setCorrelationId(correlationId);
        endpointInfo.setComponentId(control.componentId());
        endpointInfo.setComponentTag(control.componentTag());

        // The list is cleared and then refilled with exactly one entry, because an endpoint
        // control covers a single session.
        sessionList.clear();
        endpointInfo.setSessions(sessionList);

        final MutableAgentSessionInfoResponse session = sessionInfoCollector.collect(correlationId, control);
        sessionList.add(session);

        return endpointInfo;
    }
}
