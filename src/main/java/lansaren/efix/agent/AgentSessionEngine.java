/*
 * Creates an AgentSession for each connection the base engine assigns, all sharing this engine's
 * codec and manager. As AgentControlReceiver.Handler, it also routes ok and error control
 * responses back to the agent session whose connection id they carry.
 */
package lansaren.efix.agent;

import lansaren.ebit.core.message.LogonRequest;
import lansaren.ebit.gateway.session.SessionContext;
import lansaren.ebit.gateway.session.SessionEngine;
import lansaren.ebit.gateway.session.SessionEngineContext;
import lansaren.efix.control.message.ErrorControlResponse;
import lansaren.efix.control.message.OkControlResponse;

final class AgentSessionEngine extends SessionEngine<AgentSession> implements AgentControlReceiver.Handler {

    private final AgentSessionCodec codec = new AgentSessionCodec();
    private final AgentManager manager;

    public AgentSessionEngine(SessionEngineContext context, AgentManager manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected AgentSession assignSessionForConnection(long connectionId, int remoteIp, LogonRequest logonRequest) {
        // Each session gets its own fresh SessionContext bound to this engine, while the codec and
        // manager are the same objects for all sessions.
        SessionContext context = new SessionContext(this);
        return new AgentSession(context, manager, codec);
    }

    /**
     * The response is dropped silently if no session has that connection id or the session cannot
     * send. Otherwise its correlation id is passed through to the agent.
     */
    @Override
    public void onOkControlResponse(OkControlResponse response) {
        long connectionId = response.getConnectionId();
        AgentSession session = sessionByConnectionId.get(connectionId, null);
        if (session != null && session.canSendMessage()) {
            session.sendAgentOkResponse(response.getCorrelationId());
        }
    }

    /**
     * Same lookup and drop rules as the ok case, with the control error text forwarded unchanged.
     */
    @Override
    public void onErrorControlResponse(ErrorControlResponse response) {
        long connectionId = response.getConnectionId();
        AgentSession session = sessionByConnectionId.get(connectionId, null);
        if (session != null && session.canSendMessage()) {
            session.sendAgentErrorResponse(response.getCorrelationId(), response.getError());
        }
    }
}
