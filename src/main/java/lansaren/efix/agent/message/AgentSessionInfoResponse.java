/*
 * Read-only view of one agent session's state: sender and target ids, both sequence numbers, local
 * and remote IP and port, connected and enabled flags, connect and disconnect times, and byte and
 * message counters. Most getters pair with a has* query. The annotations mark each field as
 * required or optional. The encoder reads every getter when it writes the fixed block, whatever
 * the has* query returns.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Copyable;
import lansaren.anvil.util.annotation.Optional;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.Loggable;

public interface AgentSessionInfoResponse extends AgentSessionMessage, Loggable, Copyable {

    /**
     * Type code that the encoder and decoder pass to their base classes to tag this message kind.
     */
    int MESSAGE_TYPE = 10011;

    @Required
    CharSequence getSenderId ();
    boolean hasSenderId ();
    
    @Required
    CharSequence getTargetId ();
    boolean hasTargetId ();
    
    @Required
    long getSenderSequence ();
    boolean hasSenderSequence ();
    
    @Required
    long getTargetSequence ();
    boolean hasTargetSequence ();
    
    @Optional
    int getLocalIp ();
    boolean hasLocalIp ();
    
    @Optional
    int getLocalPort ();
    boolean hasLocalPort ();
    
    @Optional
    int getRemoteIp ();
    boolean hasRemoteIp ();
    
    @Optional
    int getRemotePort ();
    boolean hasRemotePort();
    
    /**
     * isConnected and isEnabled have no has* query, and the encoder stores each as a single byte.
     */
    @Required
    boolean isConnected ();
    
    @Required
    boolean isEnabled ();
    
    @Optional
    long getConnectTime();
    boolean hasConnectTime();
    
    @Optional 
    long getDisconnectTime();
    boolean hasDisconnectTime();
    
    @Required
    long getBytesSent ();
    boolean hasBytesSent();
    
    @Required
    long getBytesReceived ();
    boolean hasBytesReceived();
    
    @Required
    long getMessagesSent ();
    boolean hasMessagesSent();
    
    @Required
    long getMessagesReceived ();
    boolean hasMessagesReceived();
    
     @Override
    AgentSessionInfoResponse copy ();

    
}
