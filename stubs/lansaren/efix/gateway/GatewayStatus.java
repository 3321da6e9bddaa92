// Stand-in for the FIX engine's gateway life cycle.
package lansaren.efix.gateway;

public enum GatewayStatus {
    /** Built and not yet opened: the only status in which the agent takes the gateway. */
    CREATED,
    OPENED,
    CLOSED
}
