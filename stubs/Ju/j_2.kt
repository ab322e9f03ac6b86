// Stands for kotlin.collections.AbstractMutableSet.
package Ju

/** Kotlin's AbstractMutableSet under a renamed name, extended as `j_2<E>()`. */
typealias j_2<E> = kotlin.collections.AbstractMutableSet<E>
