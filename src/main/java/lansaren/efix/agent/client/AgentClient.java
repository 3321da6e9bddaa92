/*
 * Builds and runs a client connection to an agent. A Context gathers socket, thread, idle and
 * queue settings, and connect fills in defaults, wires one session worker onto a runner and blocks
 * until the session reports connected or the timeout passes. Callers then queue requests through
 * send and drain decoded replies through receive. Both paths go through ring buffers shared with
 * the session, so callers never touch the socket. close stops the runner.
 */
package lansaren.efix.agent.client;

import lansaren.anvil.util.LangUtil;
import lansaren.anvil.util.TimeoutException;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.anvil.util.concurrent.NamedThreadFactory;
import lansaren.anvil.util.concurrent.WorkerRunner;
import lansaren.anvil.util.concurrent.buffer.MPSCRingBuffer;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.anvil.util.concurrent.buffer.SPSCRingBuffer;
import lansaren.anvil.util.concurrent.strategy.BackoffIdleStrategy;
import lansaren.anvil.util.concurrent.strategy.IdleStrategy;
import lansaren.ebit.endpoint.session.SessionContext;
import lansaren.efix.agent.AgentProtocol;
import lansaren.efix.agent.message.AgentMessage;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

public final class AgentClient implements AutoCloseable {

    /**
     * Kept so awaitConnected can read the connect timeout after construction.
     */
    private final Context context;

    private final WorkerRunner runner;
    private final AgentSession session;
    private final AgentTransportSender sender;
    private final AgentTransportReceiver receiver;

    private AgentClient(Context context, WorkerRunner runner, AgentSession session, AgentTransportSender sender, AgentTransportReceiver receiver) {
        this.context = context;

        this.runner = runner;
        this.session = session;
        this.sender = sender;
        this.receiver = receiver;
    }

    /**
     * Starts the runner that was given the session as its worker, so it must run before
     * awaitConnected or the session is never polled.
     */
    private void open() {
        runner.open();
    }

    @Override
    public void close() {
        runner.close();
    }

    public boolean isConnected() {
        return session.isConnected();
    }

    /**
     * Polls the session about every 16 ms until it is connected. A timeout of zero or less skips
     * the wait and returns at once, connected or not. With the default 10000 ms the loop checks
     * about 625 times before throwing TimeoutException.
     */
    private void awaitConnected() {
        long timeout = context.connectTimeout();
        if (timeout > 0) {
            long deadline = System.currentTimeMillis() + timeout;

            do {
                if (isConnected())
                    return;

                LockSupport.parkNanos(16_000_000);
            } while (deadline > System.currentTimeMillis());

            throw new TimeoutException("Agent Client can't connect to " + session.getHost() + ":" + session.getPort() + " in specified timeout " + timeout + " ms");
        }
    }

    /**
     * False means the request could not be queued, because there is no connection or no room; true
     * does not mean it was delivered.
     */
    public boolean send(AgentMessage message) {
        return sender.send(message);
    }

    /**
     * The receiver keeps the consumer in a field and reuses its decoders, so only one thread at a
     * time should call this.
     */
    public int receive(Consumer<AgentMessage> consumer, int messagesLimit) {
        return receiver.receive(consumer, messagesLimit);
    }

    /**
     * Concludes the context first so every default exists before the session and queues are built.
     * The send and receive queues are shared by the session and the transport sender and receiver.
     */
    public static AgentClient connect(Context context) {
        context.conclude();

        AgentSession session = new AgentSession(context.session(), context.sendQueue(), context.receiveQueue());
        WorkerRunner runner = new WorkerRunner(context.threadFactory(), session, context.idleStrategy());
        AgentTransportSender sender = new AgentTransportSender(session, context.sendQueue());
        AgentTransportReceiver receiver = new AgentTransportReceiver(context.receiveQueue());
        AgentClient client = new AgentClient(context, runner, session, sender, receiver);

        // Any failure, including the connect timeout, closes the runner so its thread does not
        // outlive the failed call. The original throwable is then rethrown unchecked.
        try {
            client.open();
            client.awaitConnected();

        }
        catch (Throwable e) {
            client.close();
            LangUtil.rethrowUnchecked(e);
        }

        return client;
    }

    public static final class Context {

        private SessionContext session;
        private ThreadFactory threadFactory;
        private IdleStrategy idleStrategy;
        private RingBuffer sendQueue;
        private RingBuffer receiveQueue;

        /**
         * Milliseconds that connect waits for the session; zero or less means connect returns
         * without waiting.
         */
        @Timestamp
        private long connectTimeout;

        /**
         * Session and socket buffers default to 512 * 1024 = 524288 bytes for receiving and 16 *
         * 1024 = 16384 bytes for sending. The connect timeout defaults to 10 seconds, held in
         * milliseconds.
         */
        public Context(String host, int port) {
            this.session = new SessionContext();
            this.session.host(host)
                        .port(port)
                        .receiveBufferSize(512 * 1024)
                        .sendBufferSize(16 * 1024)
                        .socketSendBufferSize(16 * 1024)
                        .socketReceiveBufferSize(512 * 1024);

            this.connectTimeout = TimeUnit.SECONDS.toMillis(10);
        }

        public SessionContext session() {
            return session;
        }

        /**
         * Setting this to null makes conclude fail when it stamps the application id.
         */
        public Context session(SessionContext session) {
            this.session = session;
            return this;
        }

        public ThreadFactory threadFactory() {
            return threadFactory;
        }

        public Context threadFactory(ThreadFactory threadFactory) {
            this.threadFactory = threadFactory;
            return this;
        }

        public IdleStrategy idleStrategy() {
            return idleStrategy;
        }

        public Context idleStrategy(IdleStrategy idleStrategy) {
            this.idleStrategy = idleStrategy;
            return this;
        }

        public RingBuffer sendQueue() {
            return sendQueue;
        }

        public Context sendQueue(RingBuffer sendQueue) {
            this.sendQueue = sendQueue;
            return this;
        }

        public RingBuffer receiveQueue() {
            return receiveQueue;
        }

        public Context receiveQueue(RingBuffer receiveQueue) {
            this.receiveQueue = receiveQueue;
            return this;
        }

        public long connectTimeout() {
            return connectTimeout;
        }

        public Context connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Fills only settings that are still null, so values set earlier win. Every call stamps
         * the protocol's application id and version onto the session context. The send queue
         * defaults to 64 * 1024 = 65536 bytes and the receive queue to 4 * 1024 * 1024 = 4194304
         * bytes.
         */
        public void conclude() {
            if (threadFactory == null) {
                threadFactory = new NamedThreadFactory("FIX Agent Client");
            }
            if (idleStrategy == null) {
                idleStrategy = new BackoffIdleStrategy(0, 0, TimeUnit.MILLISECONDS.toNanos(4), TimeUnit.MILLISECONDS.toNanos(64));
            }
            if (sendQueue == null) {
                sendQueue = new MPSCRingBuffer(64 * 1024);
            }
            if (receiveQueue == null) {
                receiveQueue = new SPSCRingBuffer(4 * 1024 * 1024);
            }

            session.applicationId(AgentProtocol.APPLICATION_ID)
                    .applicationVersion(AgentProtocol.APPLICATION_VERSION);
        }
    }
}
