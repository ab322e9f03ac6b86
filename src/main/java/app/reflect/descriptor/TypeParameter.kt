/*
 * Classifier for a generic parameter, bounded by its upper-bound types.
 */
package app.reflect.descriptor

public interface TypeParameter : ClassifierLike {
    val upperBounds: Collection<SimpleType>
}
