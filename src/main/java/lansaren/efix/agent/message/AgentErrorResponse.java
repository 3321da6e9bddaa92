/*
 * Defines an agent message of type 10002 that carries optional error text with a presence check;
 * copy returns this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Optional;
import lansaren.gflog.Loggable;

public interface AgentErrorResponse extends AgentMessage, Loggable, Copyable {

    int MESSAGE_TYPE = 10002;

    @Optional
    CharSequence getError();
    boolean hasError();

    @Override
    AgentErrorResponse copy();

}
