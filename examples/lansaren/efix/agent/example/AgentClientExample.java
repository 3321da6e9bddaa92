/*
 * Parses the command line into one agent request, connects an AgentClient to the given host and
 * port, sends the request and prints each response with println until a full second passes with
 * none. Argument errors from request print the usage and exit with status 2, while a failed
 * connect or an unsent request exits with status 1. The client is closed by try-with-resources
 * once the quiet period ends.
 */
package lansaren.efix.agent.example;

import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.efix.agent.client.AgentClient;
import lansaren.efix.agent.message.AgentMessage;
import lansaren.efix.agent.message.MutableAgentInfoRequest;
import lansaren.efix.agent.message.MutableAgentSessionDisableRequest;
import lansaren.efix.agent.message.MutableAgentSessionDisconnectRequest;
import lansaren.efix.agent.message.MutableAgentSessionEnableRequest;
import lansaren.efix.agent.message.MutableAgentSessionInfoRequest;
import lansaren.efix.agent.message.MutableAgentSessionMessage;
import lansaren.efix.agent.message.MutableAgentSessionResetRequest;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * A tool's side: connects to an agent, sends one request and prints each response, one line each,
 * until no response has come for a second.
 */
public final class AgentClientExample {

    private static final String USAGE = "Usage: AgentClientExample <host> <port> <command> [args]\n"
            + "  info\n"
            + "  session-info <componentId> <sessionId>\n"
            + "  enable|disable|disconnect <componentId> <sessionId>\n"
            + "  reset <componentId> <sessionId> <senderSequence> <targetSequence>";

    /**
     * All requests built here carry this id, and only one request is sent per run.
     */
    private static final long CORRELATION_ID = 1;
    /**
     * Length of the silence that ends the run, measured from the last batch that brought
     * responses, or from the send if none came.
     */
    private static final long QUIET_NS = TimeUnit.SECONDS.toNanos(1);

    public static void main(String[] args) {
        final AgentMessage request;
        try {
            request = request(args);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.err.println(USAGE);
            System.exit(2);
            return;
        }

        final AgentClient client;
        try {
            // args[0] and args[1] exist here because request already read args[2]; a non-numeric
            // port throws NumberFormatException, which the catch below reports as a connect
            // failure.
            client = AgentClient.connect(new AgentClient.Context(args[0], Integer.parseInt(args[1])));
        } catch (RuntimeException e) {
            System.err.println("Connect failed: " + e.getMessage());
            System.exit(1);
            return;
        }

        try (client) {
            if (!client.send(request)) {
                System.err.println("Request not sent: the connection is gone");
                System.exit(1);
            }

            long lastResponse = System.nanoTime();
            // Each batch that brings responses restarts the clock, so the loop ends only after
            // QUIET_NS with nothing received.
            while (System.nanoTime() - lastResponse < QUIET_NS) {
                if (client.receive(System.out::println, 16) > 0) {
                    lastResponse = System.nanoTime();
                } else {
                    // Parks about 1 ms when nothing came, so the wait does not spin.
                    LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(1));
                }
            }
        }
    }

    /**
     * The request the arguments ask for; an IllegalArgumentException or IndexOutOfBoundsException
     * for wrong usage.
     */
    private static AgentMessage request(String[] args) {
        final String command = args[2];
        // Arguments after the command: 0 for info, 2 for the session commands and 4 for reset.
        final int extra = args.length - 3;

        // info with extra arguments is rejected by the count check below or, with exactly two, by
        // the switch default.
        if (command.equals("info") && extra == 0) {
            final MutableAgentInfoRequest request = new MutableAgentInfoRequest();
            request.setCorrelationId(CORRELATION_ID);
            return request;
        }

        // Example: "reset GW1 S2 100" gives extra 3 against 4 expected and throws, while an
        // unknown command with 2 arguments passes here and is rejected by the default case.
        if (extra != (command.equals("reset") ? 4 : 2)) {
            throw new IllegalArgumentException(command);
        }

        final MutableAgentSessionMessage request;
        switch (command) {
            case "session-info":
                request = new MutableAgentSessionInfoRequest();
                break;
            case "enable":
                request = new MutableAgentSessionEnableRequest();
                break;
            case "disable":
                request = new MutableAgentSessionDisableRequest();
                break;
            case "disconnect":
                request = new MutableAgentSessionDisconnectRequest();
                break;
            case "reset":
                final MutableAgentSessionResetRequest reset = new MutableAgentSessionResetRequest();
                // args[5] and args[6] exist because the count check required 4 extras for reset.
                reset.setSenderSequence(Integer.parseInt(args[5]));
                reset.setTargetSequence(Integer.parseInt(args[6]));
                request = reset;
                break;
            default:
                throw new IllegalArgumentException(command);
        }

        // The common fields are set once after the switch; args[3] and args[4] are the component
        // and session ids, turned into long values by AlphanumericCodec.
        request.setCorrelationId(CORRELATION_ID);
        request.setComponentId(AlphanumericCodec.encode(args[3]));
        request.setSessionId(AlphanumericCodec.encode(args[4]));
        return request;
    }
}
