package app.reflect.descriptor

import naming.FqName

public interface AnnotatedDescriptor : Annotated {
    val isDeprecated: Boolean
    val annotations: Collection<ClassLikeDescriptor>
    /**
     * The nullable return means absence of the annotation is signalled by null.
     */
    fun findAnnotation(fqName: FqName): ClassLikeDescriptor?
}
