/*
 * Lighter class view identified by a ClassId. It is the element type that annotations are reported
 * as.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.ClassId

public interface ClassLikeDescriptor : Annotated {

    val companion:ClassDescriptor

    val constructors: Collection<Named2>

    val classId: ClassId

    val isCompanionObject: Boolean

    val isInlineClass:Boolean

}
