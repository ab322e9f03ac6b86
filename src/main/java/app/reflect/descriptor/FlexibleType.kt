/*
 * Kotlin type that also carries an upper-bound type.
 */
package app.reflect.descriptor

public interface FlexibleType : KotlinType {
    val upperBound: KotlinType
}
