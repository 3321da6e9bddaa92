// Stand-in for the utility library's @Timestamp marker.
package lansaren.anvil.util.annotation;

import java.lang.annotation.Documented;

/**
 * A point in time in milliseconds since the epoch.
 */
@Documented
public @interface Timestamp {
}
