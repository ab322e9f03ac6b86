/*
 * Named item carrying a constant value of any non-null type.
 */
package app.reflect.descriptor

public interface NamedConstant : Named2 {
    val value: Any
}
