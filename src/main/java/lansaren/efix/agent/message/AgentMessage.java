/*
 * Base contract for agent messages: each exposes a correlation id, marked required, and copy()
 * returns an AgentMessage.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;

public
interface AgentMessage extends Loggable, Copyable {
    boolean hasCorrelationId();

    @Required
    long getCorrelationId();

    @Override
    AgentMessage copy();
}
