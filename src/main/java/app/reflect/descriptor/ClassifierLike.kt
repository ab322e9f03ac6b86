/*
 * Annotated, named classifier that ClassDescriptor and TypeParameter both build on.
 */
package app.reflect.descriptor

public interface ClassifierLike : AnnotatedDescriptor, NamedMarker
