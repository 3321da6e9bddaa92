// Stand-in for the utility library's ring buffer record handler.
package lansaren.anvil.util.concurrent.buffer;

import lansaren.anvil.util.buffer.Buffer;

@FunctionalInterface
public interface MessageHandler {

    /**
     * offset is the start of the record body and length the body length.
     */
    void onMessage(int messageType, Buffer buffer, int offset, int length);
}
