/*
 * Type that reports definite non-nullability and may carry an abbreviated type.
 */
package app.reflect.descriptor

public interface NullableType : KotlinType {
    fun isDefinitelyNotNull(): Boolean
    val abbreviatedType: KotlinType?
}
