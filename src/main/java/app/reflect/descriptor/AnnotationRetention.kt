/*
 * Two retention levels, SOURCE and BINARY, with no further behaviour.
 */
package app.reflect.descriptor

public enum class AnnotationRetention {
    SOURCE, BINARY
}
