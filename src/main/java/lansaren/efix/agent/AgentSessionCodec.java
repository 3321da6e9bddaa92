/*
 * Holds one decoder for each agent request type that AgentSession accepts, plus one ok response
 * object and one error response object that callers fill and send. AgentSessionEngine creates a
 * single instance and passes it to all of its sessions, so the decoders and the two response
 * objects are shared by every agent connection of that engine. Each decode method reads from the
 * buffer starting at the given offset and returns what the matching decoder produces.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.efix.agent.message.AgentInfoRequest;
import lansaren.efix.agent.message.AgentInfoRequestDecoder;
import lansaren.efix.agent.message.AgentSessionDisableRequest;
import lansaren.efix.agent.message.AgentSessionDisableRequestDecoder;
import lansaren.efix.agent.message.AgentSessionDisconnectRequest;
import lansaren.efix.agent.message.AgentSessionDisconnectRequestDecoder;
import lansaren.efix.agent.message.AgentSessionEnableRequest;
import lansaren.efix.agent.message.AgentSessionEnableRequestDecoder;
import lansaren.efix.agent.message.AgentSessionInfoRequest;
import lansaren.efix.agent.message.AgentSessionInfoRequestDecoder;
import lansaren.efix.agent.message.AgentSessionResetRequest;
import lansaren.efix.agent.message.AgentSessionResetRequestDecoder;
import lansaren.efix.agent.message.MutableAgentErrorResponse;
import lansaren.efix.agent.message.MutableAgentOkResponse;

class AgentSessionCodec {

    /**
     * Each of these response objects is returned by reference from every reuse call, so a caller
     * must set its fields and send it before the next use.
     */
    private final MutableAgentOkResponse okResponse = new MutableAgentOkResponse();
    private final MutableAgentErrorResponse errorResponse = new MutableAgentErrorResponse();

    /**
     * One decoder for each case in AgentSession's switch; each is built once with the codec and
     * used for every message of its type.
     */
    private final AgentInfoRequestDecoder infoRequestDecoder = new AgentInfoRequestDecoder();
    private final AgentSessionEnableRequestDecoder sessionEnableRequestDecoder = new AgentSessionEnableRequestDecoder();
    private final AgentSessionDisableRequestDecoder sessionDisableRequestDecoder =
        new AgentSessionDisableRequestDecoder();
    private final AgentSessionDisconnectRequestDecoder sessionDisconnectRequestDecoder =
        new AgentSessionDisconnectRequestDecoder();
    private final AgentSessionResetRequestDecoder sessionResetRequestDecoder = new AgentSessionResetRequestDecoder();
    private final AgentSessionInfoRequestDecoder sessionInfoRequestDecoder = new AgentSessionInfoRequestDecoder();

    /**
     * Returns the same instance on every call and resets nothing here, so fields keep their last
     * values until the caller sets them again.
     */
    public MutableAgentOkResponse reuseOkResponse() {
        return okResponse;
    }

    /**
     * Same sharing rule as the ok response: AgentSession sets both the correlation id and the
     * error text on every use.
     */
    public MutableAgentErrorResponse reuseErrorResponse() {
        return errorResponse;
    }

    /**
     * Only the buffer and offset reach the decoder; where the message ends is up to the decoder
     * itself.
     */
    public AgentInfoRequest decodeInfoRequest(Buffer buffer, int offset, int length) {
        return infoRequestDecoder.decode(buffer, offset);
    }

    public AgentSessionEnableRequest decodeSessionEnableRequest(Buffer buffer, int offset, int length) {
        return sessionEnableRequestDecoder.decode(buffer, offset);
    }

    public AgentSessionDisableRequest decodeSessionDisableRequest(Buffer buffer, int offset, int length) {
        return sessionDisableRequestDecoder.decode(buffer, offset);
    }

    public AgentSessionDisconnectRequest decodeSessionDisconnectRequest(Buffer buffer, int offset, int length) {
        return sessionDisconnectRequestDecoder.decode(buffer, offset);
    }

    public AgentSessionResetRequest decodeSessionResetRequest(Buffer buffer, int offset, int length) {
        return sessionResetRequestDecoder.decode(buffer, offset);
    }

    public AgentSessionInfoRequest decodeSessionInfoRequest(Buffer buffer, int offset, int length) {
        return sessionInfoRequestDecoder.decode(buffer, offset);
    }
}
