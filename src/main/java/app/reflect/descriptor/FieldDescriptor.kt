/*
 * Member with a Kotlin type and flags for mutability and compile-time constants.
 */
package app.reflect.descriptor

public interface FieldDescriptor : MemberDescriptor {
    val type: KotlinType
    val isVar: Boolean
    val isConst: Boolean

}
