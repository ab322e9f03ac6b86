/*
 * Named item paired with a Kotlin type.
 */
package app.reflect.descriptor

public interface TypedNamed : Named2 {
    val type: KotlinType
}
