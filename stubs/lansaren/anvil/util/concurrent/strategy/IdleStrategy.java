// Stand-in for the utility library's idle strategy.
package lansaren.anvil.util.concurrent.strategy;

/**
 * Decides how a worker waits after a duty cycle that did the given amount of work.
 */
public interface IdleStrategy {

    void idle(int workCount);
}
