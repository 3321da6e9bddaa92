// Stand-in for the utility library's ring buffer record handler that can keep a record.
package lansaren.anvil.util.concurrent.buffer;

import lansaren.anvil.util.buffer.Buffer;

@FunctionalInterface
public interface ControlledMessageHandler {

    ControlAction onMessage(int messageType, Buffer buffer, int offset, int length);
}
