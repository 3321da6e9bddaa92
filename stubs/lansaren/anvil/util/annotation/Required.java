// Stand-in for the utility library's @Required marker.
package lansaren.anvil.util.annotation;

import java.lang.annotation.Documented;

/**
 * A value that every message carries.
 */
@Documented
public @interface Required {
}
