/*
 * Member with ordered value and type parameters, used for a class's constructors.
 */
package app.reflect.descriptor

public interface FunctionOrConstructor : MemberDescriptor, TypeParameterOwner {
    val valueParameters: List<ValueParameter>
}
