// Stand-in for the utility library's @Optional marker.
package lansaren.anvil.util.annotation;

import java.lang.annotation.Documented;

/**
 * A value that may be missing.
 */
@Documented
public @interface Optional {
}
