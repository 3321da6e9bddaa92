/*
 * Serves one agent connection. onAppMessage picks a handler by message type, decodes the body with
 * the shared codec, and hands the request to the AgentManager. Info requests are answered through
 * two cached Consumer senders, which the manager calls with gateway and endpoint responses. A
 * session info request is answered directly, or with an error when the manager finds nothing.
 * Enable, disable, disconnect and reset requests send an error here only when the manager refuses.
 * The package-visible ok and error senders let AgentSessionEngine reply when control responses
 * arrive. Every reply goes through sendOrDisconnect.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.ebit.gateway.session.Session;
import lansaren.ebit.gateway.session.SessionContext;
import lansaren.efix.agent.message.AgentEndpointInfoResponse;
import lansaren.efix.agent.message.AgentEndpointInfoResponseEncoder;
import lansaren.efix.agent.message.AgentErrorResponseEncoder;
import lansaren.efix.agent.message.AgentGatewayInfoResponse;
import lansaren.efix.agent.message.AgentGatewayInfoResponseEncoder;
import lansaren.efix.agent.message.AgentInfoRequest;
import lansaren.efix.agent.message.AgentOkResponseEncoder;
import lansaren.efix.agent.message.AgentSessionDisableRequest;
import lansaren.efix.agent.message.AgentSessionDisconnectRequest;
import lansaren.efix.agent.message.AgentSessionEnableRequest;
import lansaren.efix.agent.message.AgentSessionInfoRequest;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.AgentSessionInfoResponseEncoder;
import lansaren.efix.agent.message.AgentSessionResetRequest;
import lansaren.efix.agent.message.MutableAgentErrorResponse;
import lansaren.efix.agent.message.MutableAgentOkResponse;

import java.util.function.Consumer;

final class AgentSession extends Session {
    /**
     * These method references are bound once as fields, so each info request passes the same two
     * Consumer objects to the manager instead of creating new ones per call.
     */
    private final Consumer<AgentGatewayInfoResponse> gatewayInfoResponseSender = this::sendAgentGatewayInfoResponse;
    private final Consumer<AgentEndpointInfoResponse> endpointInfoResponseSender = this::sendAgentEndpointInfoResponse;

    private final AgentManager manager;
    private final AgentSessionCodec codec;

    public AgentSession(SessionContext context, AgentManager manager, AgentSessionCodec codec) {
        super(context);
        this.manager = manager;
        this.codec = codec;
    }

    /**
     * Each case decodes with the codec's decoder for that type and passes the result to the
     * matching handler, so a new request type needs both a decoder in AgentSessionCodec and a case
     * here.
     */
    @Override
    protected void onAppMessage(int type, Buffer body, int offset, int length) {

        switch (type) {

            case AgentInfoRequest.MESSAGE_TYPE: {
                AgentInfoRequest agentInfoRequest = codec.decodeInfoRequest(body, offset, length);
                onAgentInfoRequest(agentInfoRequest);
                break;
            }

            case AgentSessionEnableRequest.MESSAGE_TYPE: {
                AgentSessionEnableRequest sessionEnableRequest =
                    codec.decodeSessionEnableRequest(body, offset, length);
                onAgentSessionEnableRequest(sessionEnableRequest);
                break;
            }

            case AgentSessionDisableRequest.MESSAGE_TYPE: {
                AgentSessionDisableRequest sessionDisableRequest =
                    codec.decodeSessionDisableRequest(body, offset, length);
                onAgentSessionDisableRequest(sessionDisableRequest);
                break;
            }

            case AgentSessionDisconnectRequest.MESSAGE_TYPE: {
                AgentSessionDisconnectRequest sessionDisconnectRequest =
                    codec.decodeSessionDisconnectRequest(body, offset, length);
                onAgentSessionDisconnectRequest(sessionDisconnectRequest);
                break;
            }

            case AgentSessionResetRequest.MESSAGE_TYPE: {
                AgentSessionResetRequest sessionResetRequest =
                    codec.decodeSessionResetRequest(body, offset, length);
                onAgentSessionResetRequest(sessionResetRequest);
                break;
            }

            case AgentSessionInfoRequest.MESSAGE_TYPE: {
                AgentSessionInfoRequest sessionInfoRequest =
                    codec.decodeSessionInfoRequest(body, offset, length);
                onAgentSessionInfoRequest(sessionInfoRequest);
                break;
            }

            default:
                // Any type other than the six request types above throws instead of being ignored.
                throw new IllegalArgumentException("Unsupported message type: " + type);
        }
    }

    /**
     * This method sends nothing itself; every reply comes from the manager calling the cached
     * gateway or endpoint sender, as many times as it chooses.
     */
    private void onAgentInfoRequest(AgentInfoRequest request) {
        manager.getAgentInfo(request, gatewayInfoResponseSender, endpointInfoResponseSender);
    }

    /**
     * The manager returns null when no session matches, and the agent then gets an error carrying
     * the request's correlation id. Otherwise the response is sent as it is.
     */
    private void onAgentSessionInfoRequest(AgentSessionInfoRequest request) {
        AgentSessionInfoResponse response = manager.getSessionInfo(request);

        if (response == null) {
            sendAgentErrorResponse(request.getCorrelationId(), "Session is not found");
        } else {
            sendAgentSessionInfoResponse(response);
        }
    }

    /**
     * On a false return, an error with the request's correlation id goes out at once; on true
     * nothing is sent here. The disable, disconnect and reset handlers below follow the same
     * pattern, each passing this connection's id to the manager.
     */
    private void onAgentSessionEnableRequest(AgentSessionEnableRequest request) {
        if (!manager.enableSession(this.connectionId, request)) {
            sendAgentErrorResponse(request.getCorrelationId(), "Can't enable session");
        }
    }

    private void onAgentSessionDisableRequest(AgentSessionDisableRequest request) {
        if (!manager.disableSession(this.connectionId, request)) {
            sendAgentErrorResponse(request.getCorrelationId(), "Can't disable session");
        }
    }

    private void onAgentSessionDisconnectRequest(AgentSessionDisconnectRequest request) {
        if (!manager.disconnectSession(this.connectionId, request)) {
            sendAgentErrorResponse(request.getCorrelationId(), "Can't disconnect session");
        }
    }

    private void onAgentSessionResetRequest(AgentSessionResetRequest request) {
        if (!manager.resetSession(this.connectionId, request)) {
            sendAgentErrorResponse(request.getCorrelationId(), "Can't reset session");
        }
    }

    /**
     * The ok response is the codec's single reusable instance, and the engine hands that codec to
     * every session it creates. It is filled and sent in one step so that no other caller
     * overwrites it in between.
     */
    void sendAgentOkResponse(long correlationId) {
        MutableAgentOkResponse response = codec.reuseOkResponse();

        response.setCorrelationId(correlationId);

        sendOrDisconnect(response, AgentOkResponseEncoder.INSTANCE);
    }

    /**
     * Correlation id and error text are both set on every call, so values left in the shared error
     * response by an earlier send do not leak into this one.
     */
    void sendAgentErrorResponse(long correlationId, CharSequence error) {
        MutableAgentErrorResponse response = codec.reuseErrorResponse();

        response.setCorrelationId(correlationId);
        response.setError(error);

        sendOrDisconnect(response, AgentErrorResponseEncoder.INSTANCE);
    }

    /**
     * Bound to gatewayInfoResponseSender; the manager supplies the response object.
     */
    private void sendAgentGatewayInfoResponse(AgentGatewayInfoResponse response) {
        sendOrDisconnect(response, AgentGatewayInfoResponseEncoder.INSTANCE);
    }

    private void sendAgentEndpointInfoResponse(AgentEndpointInfoResponse response) {
        sendOrDisconnect(response, AgentEndpointInfoResponseEncoder.INSTANCE);
    }

    /**
     * Sends the manager's response object unchanged, correlation id included.
     */
    private void sendAgentSessionInfoResponse(AgentSessionInfoResponse response) {
        sendOrDisconnect(response, AgentSessionInfoResponseEncoder.INSTANCE);
    }
}
