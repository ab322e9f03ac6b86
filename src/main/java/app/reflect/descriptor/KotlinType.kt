/*
 * Common base for the type descriptors, adding nothing beyond annotation access.
 */
package app.reflect.descriptor

public interface KotlinType : AnnotatedDescriptor
