/*
 * Shared contract for session-scoped agent messages: a required session id held as a long, with
 * its has* check and copy narrowed to this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;

public interface AgentSessionMessage extends AgentComponentMessage, Loggable, Copyable {

    @Required @Alphanumeric
    long    getSessionId ();
    boolean hasSessionId ();

    @Override
    AgentSessionMessage copy ();
}
