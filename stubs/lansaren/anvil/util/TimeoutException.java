// Stand-in for the utility library's unchecked timeout.
package lansaren.anvil.util;

public class TimeoutException extends RuntimeException {

    public TimeoutException(String message) {
        super(message);
    }
}
