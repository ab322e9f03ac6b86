/*
 * Function member with a return type, ordered parameters, type parameters and a suspend flag.
 */
package app.reflect.descriptor

public interface FunctionDescriptor : MemberDescriptor, TypeParameterOwner {

    val returnType: KotlinType
    val valueParameters: List<ValueParameter>

    val ownerNamed: Named2

    val isSuspend: Boolean
}
