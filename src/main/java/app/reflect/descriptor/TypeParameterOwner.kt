/*
 * Declaration that owns an ordered list of type parameters.
 */
package app.reflect.descriptor

public interface TypeParameterOwner : Annotated {
    val typeParameters: List<TypeParameter>
}
