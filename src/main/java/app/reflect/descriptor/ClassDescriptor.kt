/*
 * Describes one class as a whole. It takes naming, annotations, modifiers and type parameters from
 * its parent interfaces and adds its members, supertypes and class-level flags. fqName may be
 * null, so callers such as hasObjectParameter compare it with a safe call.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

public interface ClassDescriptor : ClassifierLike, Modifiable, TypeParameterOwner {

    val classKind: AnnotationRetention
    val fqName: FqName?

    val constructorList: Collection<FunctionOrConstructor>
    val functions: Collection<FunctionDescriptor>
    val properties: Collection<PropertyDescriptor>

    val sealedSubclasses: Collection<FieldDescriptor>
    val nestedClassNames: Collection<Name>

    val supertypes: Collection<SimpleType>
    val isInner: Boolean

    val isCompanionObject: Boolean
    val isData: Boolean
    val isFunInterface: Boolean
    val isValue: Boolean
    val companionDescriptor:ClassDescriptor
    val isExternal: Boolean
}
