/*
 * Descriptor exposing its annotations, a deprecation flag and annotation lookup by qualified name.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.FqName

public interface AnnotatedDescriptor : Annotated {
    val isDeprecated: Boolean
    val annotations: Collection<ClassLikeDescriptor>
    fun findAnnotation(fqName: FqName): ClassLikeDescriptor?
}
