// Stand-in for the FIX engine's request to reset a session's sequence numbers.
package lansaren.efix.control.message;

/**
 * Asks the component to set both sequence numbers of a session. Written as control record type
 * {@value #MESSAGE_TYPE}.
 */
public final class MutableSessionResetRequest extends MutableSessionRequest {

    public static final int MESSAGE_TYPE = 6;

    private int senderSequence;
    private int targetSequence;

    public int getSenderSequence() {
        return senderSequence;
    }

    public void setSenderSequence(int senderSequence) {
        this.senderSequence = senderSequence;
    }

    public int getTargetSequence() {
        return targetSequence;
    }

    public void setTargetSequence(int targetSequence) {
        this.targetSequence = targetSequence;
    }
}
