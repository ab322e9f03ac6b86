package persistent.sets

import persistent.collections.PersistentSet

/**
 * The [PersistentSet] that persistentSet() hands out. It keeps its elements in
 * kotlinx.collections.immutable's persistent hash set.
 */
class PersistentHashSet<E> private constructor(
    private val elements: kotlinx.collections.immutable.PersistentSet<E>,
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int get() = elements.size

    override fun iterator(): Iterator<E> = elements.iterator()

    companion object {
        /** The empty set. */
        fun <E> emptyOf(): PersistentSet<E> = PersistentHashSet(kotlinx.collections.immutable.persistentHashSetOf())
    }
}
