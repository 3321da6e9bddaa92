// Stand-in for the transport library's settings of one gateway session.
package lansaren.ebit.gateway.session;

/**
 * Ties a new session to the engine that makes it, whose settings it takes.
 */
public class SessionContext {

    final SessionEngine<?> engine;

    public SessionContext(SessionEngine<?> engine) {
        this.engine = engine;
    }
}
