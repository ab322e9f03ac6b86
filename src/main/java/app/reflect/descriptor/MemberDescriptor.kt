/*
 * Named, annotated, modifiable member that knows its owning class.
 */
package app.reflect.descriptor

public interface MemberDescriptor : AnnotatedDescriptor, Modifiable, NamedMarker {

    val ownerClass: ClassDescriptor
}
