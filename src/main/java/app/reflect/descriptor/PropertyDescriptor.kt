/*
 * Property member with a Kotlin type and a vararg flag.
 */
package app.reflect.descriptor

public interface PropertyDescriptor : MemberDescriptor {
    val type: KotlinType
    val isVarargs: Boolean
}
