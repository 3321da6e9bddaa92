/*
 * Adds a required component id and component tag to the agent message contract, each with a
 * presence check, and narrows copy to return this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;

public interface AgentComponentMessage extends AgentMessage, Loggable, Copyable {

    @Required
    @Alphanumeric
    long getComponentId();
    boolean hasComponentId();

    @Required
    long getComponentTag();
    boolean hasComponentTag();

    @Override
    AgentComponentMessage copy();

}
