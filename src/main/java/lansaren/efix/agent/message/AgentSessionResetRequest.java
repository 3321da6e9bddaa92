/*
 * Message contract tagged with type 10009. It carries required sender and target sequence numbers
 * as ints, unlike the longs in the info response, and narrows copy to this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;

public interface AgentSessionResetRequest extends AgentSessionMessage, Loggable, Copyable {
    static final int MESSAGE_TYPE = 10009;

    @Required
    int getSenderSequence ();
    boolean hasSenderSequence ();
    
    @Required
    int getTargetSequence ();
    boolean hasTargetSequence ();

    @Override  AgentSessionResetRequest copy();
}
