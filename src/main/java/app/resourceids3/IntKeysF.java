/*
 * Holds a single int literal, keyA, in a mutable static field.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysF {
    public static int keyA = -1912143872;
}
