/*
 * Defines a component message of type 10004 that reports gateway counters and a list of session
 * info responses. The counters are connections accepted and rejected, bytes sent and received, and
 * messages sent and received. Each field is required and paired with a presence check, and copy
 * returns this type.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;
import lansaren.util.collections.generated.ObjectList;

public interface AgentGatewayInfoResponse extends AgentComponentMessage, Loggable, Copyable {

    int MESSAGE_TYPE = 10004;

    @Required
    long getConnectionsAccepted();
    boolean hasConnectionsAccepted();

    @Required
    long getConnectionsRejected();
    boolean hasConnectionsRejected();

    @Required
    long getBytesSent();
    boolean hasBytesSent();

    @Required
    long getBytesReceived();
    boolean hasBytesReceived();

    @Required
    long getMessagesSent();
    boolean hasMessagesSent();

    @Required
    long getMessagesReceived();
    boolean hasMessagesReceived();

    @Required
    ObjectList<AgentSessionInfoResponse> getSessions();
    boolean hasSessions();

    @Override
    AgentGatewayInfoResponse copy();

}
