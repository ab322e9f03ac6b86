/*
 * Named item that also points to the class-like descriptor containing it.
 */
package app.reflect.descriptor

public interface NamedClassifier : Named2 {
    val containingClass: ClassLikeDescriptor
}
