/*
 * Holds the application id and version that the agent's gateway context advertises.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.codec.AlphanumericCodec;

public final class AgentProtocol {

    @Alphanumeric
    public static final long APPLICATION_ID = AlphanumericCodec.encode("FIX-AGENT");

    public static final int APPLICATION_VERSION = 1;
}
