/*
 * Declares a list whose editing operations return a PersistentList rather than changing the
 * receiver. Its builder exposes MutableList for batched edits, and build produces a PersistentList
 * again.
 */
package persistent.collections

/**
 * Immutable list of elements
 * */
interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {

    fun filter(predicate: (E) -> Boolean): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>
    fun add(element: E): PersistentList<E>
    fun addAll(elements: Collection<E>): PersistentList<E>
    fun builder(): PersistentListBuilder<E>

    fun remove(element: E): PersistentList<E>
    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>

    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
