// Stand-in for the utility library's back-off idle strategy; it hands on to Agrona's.
package lansaren.anvil.util.concurrent.strategy;

/**
 * Spins, then yields, then parks for a period that doubles from minParkNs up to maxParkNs.
 */
public class BackoffIdleStrategy implements IdleStrategy {

    private final org.agrona.concurrent.BackoffIdleStrategy delegate;

    public BackoffIdleStrategy(long maxSpins, long maxYields, long minParkNs, long maxParkNs) {
        this.delegate = new org.agrona.concurrent.BackoffIdleStrategy(maxSpins, maxYields, minParkNs, maxParkNs);
    }

    @Override
    public void idle(int workCount) {
        delegate.idle(workCount);
    }
}
