// Stand-in for the utility library's answer of a controlled record handler.
package lansaren.anvil.util.concurrent.buffer;

/**
 * CONTINUE consumes the record; ABORT leaves it, and the read stops, for the next read.
 */
public enum ControlAction {
    CONTINUE,
    ABORT
}
