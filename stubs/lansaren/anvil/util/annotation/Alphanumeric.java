// Stand-in for the utility library's @Alphanumeric marker.
package lansaren.anvil.util.annotation;

import java.lang.annotation.Documented;

/**
 * A long that holds up to 10 characters packed by AlphanumericCodec.
 */
@Documented
public @interface Alphanumeric {
}
