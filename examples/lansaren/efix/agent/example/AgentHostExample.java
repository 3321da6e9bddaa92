/*
 * Builds a gateway with control enabled and an endpoint Session from the command line, registers
 * both with an AgentFactory, creates the agent and runs gateway and endpoint on WorkerRunner
 * threads. Each sessionId:senderId:targetId argument becomes a SessionState that is enabled and
 * connected; the first goes to the endpoint and the rest to the gateway. The main thread then
 * blocks on a latch that only the shutdown hook releases, after that hook has closed the agent and
 * both runners.
 */
package lansaren.efix.agent.example;

import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.anvil.util.concurrent.NamedThreadFactory;
import lansaren.anvil.util.concurrent.WorkerRunner;
import lansaren.anvil.util.concurrent.strategy.BackoffIdleStrategy;
import lansaren.efix.agent.Agent;
import lansaren.efix.agent.AgentFactory;
import lansaren.efix.control.SessionState;
import lansaren.efix.endpoint.session.Session;
import lansaren.efix.endpoint.session.SessionContext;
import lansaren.efix.gateway.Gateway;
import lansaren.efix.gateway.GatewayContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part: a gateway and an endpoint of the FIX engine stand-in registered with the agent,
 * all running until the process is stopped.
 */
public final class AgentHostExample {

    private static final String USAGE =
            "Usage: AgentHostExample <host> <port> <gatewayId> <endpointId> <sessionId:senderId:targetId>...\n"
            + "  The first session is the endpoint's, the others the gateway's. Ids are up to 10 characters\n"
            + "  from '!' to '_' in ASCII: digits, upper-case letters and most punctuation.";

    public static void main(String[] args) throws InterruptedException {
        // At least five arguments are needed: host, port, gateway id, endpoint id and the
        // endpoint's session; with exactly five the gateway gets no sessions.
        if (args.length < 5) {
            System.err.println(USAGE);
            System.exit(2);
        }

        final String host = args[0];
        final int port = Integer.parseInt(args[1]);
        final List<SessionState> sessions = new ArrayList<>();
        for (int i = 4; i < args.length; i++) {
            sessions.add(session(args[i]));
        }

        final GatewayContext gatewayContext = new GatewayContext();
        gatewayContext.setGatewayId(AlphanumericCodec.encode(args[2]));
        // Required: AgentFactory.addGateway throws IllegalStateException for a gateway without
        // control, as AgentRulesTest checks.
        gatewayContext.setEnableControl(true);
        // subList(1, size) skips the endpoint's session at index 0 and is empty when only one
        // session was given.
        sessions.subList(1, sessions.size()).forEach(gatewayContext::addSession);
        final Gateway gateway = new Gateway(gatewayContext);

        final SessionContext endpointContext = new SessionContext();
        endpointContext.setComponentId(AlphanumericCodec.encode(args[3]));
        endpointContext.setSession(sessions.get(0));
        final Session endpoint = new Session(endpointContext);

        final AgentFactory factory = new AgentFactory(host, port);
        // Registration comes before the runners open: addGateway refuses a gateway that has
        // already had onOpen, as AgentRulesTest checks.
        factory.addGateway(gateway);
        factory.addEndpoint(endpoint);
        final Agent agent = factory.create();

        final NamedThreadFactory threads = new NamedThreadFactory("fix-engine");
        // Both runners share one thread factory and each gets its own backoff strategy.
        final WorkerRunner gatewayRunner = new WorkerRunner(threads, gateway, idle());
        final WorkerRunner endpointRunner = new WorkerRunner(threads, endpoint, idle());

        agent.open();
        gatewayRunner.open();
        endpointRunner.open();

        final CountDownLatch stopped = new CountDownLatch(1);
        // The hook closes the agent first and then both runners, and only then counts the latch
        // down so main can return.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            agent.close();
            gatewayRunner.close();
            endpointRunner.close();
            stopped.countDown();
        }));

        // args from index 5 on are the gateway's sessions, and args[4] is the endpoint's.
        System.out.println("Agent listening on " + host + ":" + port + ", serving gateway " + args[2]
                + " with sessions " + String.join(" ", List.of(args).subList(5, args.length))
                + " and endpoint " + args[3] + " with session " + args[4]);
        stopped.await();
    }

    /**
     * A session from "sessionId:senderId:targetId", enabled and connected since now.
     */
    private static SessionState session(String spec) {
        // split(":") drops trailing empty strings, so "S1:A:" gives two parts and is rejected, as
        // is a spec with more than two colons.
        final String[] parts = spec.split(":");
        if (parts.length != 3) {
            System.err.println(USAGE);
            System.exit(2);
        }

        // Only the session id is encoded; sender and target ids stay strings.
        final SessionState session = new SessionState(AlphanumericCodec.encode(parts[0]), parts[1], parts[2]);
        session.setEnabled(true);
        session.setConnected(true);
        session.setConnectTime(System.currentTimeMillis());
        return session;
    }

    private static BackoffIdleStrategy idle() {
        // Its last two arguments are 1 ms and 64 ms in nanoseconds; the test host uses 100 µs and
        // 1 ms instead.
        return new BackoffIdleStrategy(0, 0, TimeUnit.MILLISECONDS.toNanos(1), TimeUnit.MILLISECONDS.toNanos(64));
    }
}
