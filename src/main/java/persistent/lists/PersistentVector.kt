package persistent.lists

import persistent.collections.ImmutableList
import persistent.collections.PersistentList

/**
 * The [PersistentList] that persistentList() hands out: each change gives a new list and leaves
 * this one as it was. It keeps its elements in kotlinx.collections.immutable's persistent list.
 */
class PersistentVector<E> private constructor(
    private val elements: kotlinx.collections.immutable.PersistentList<E>,
) : AbstractList<E>(), PersistentList<E> {

    override val size: Int get() = elements.size

    override fun get(index: Int): E = elements[index]

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        super<PersistentList>.subList(fromIndex, toIndex)

    override fun filter(predicate: (E) -> Boolean): PersistentList<E> =
        PersistentVector(elements.removeAll { !predicate(it) })

    override fun add(index: Int, element: E): PersistentList<E> = PersistentVector(elements.add(index, element))

    override fun add(element: E): PersistentList<E> = PersistentVector(elements.add(element))

    override fun addAll(elements: Collection<E>): PersistentList<E> = PersistentVector(this.elements.addAll(elements))

    override fun builder(): PersistentList.PersistentListBuilder<E> = Builder(elements.builder())

    override fun remove(element: E): PersistentList<E> = PersistentVector(elements.remove(element))

    override fun removeAll(elements: Collection<E>): PersistentList<E> = PersistentVector(this.elements.removeAll(elements))

    override fun set(index: Int, element: E): PersistentList<E> = PersistentVector(elements.set(index, element))

    override fun removeAt(index: Int): PersistentList<E> = PersistentVector(elements.removeAt(index))

    /** The mutable side: changes made here become a new list on build(). */
    private class Builder<E>(
        private val builder: kotlinx.collections.immutable.PersistentList.Builder<E>,
    ) : MutableList<E> by builder, PersistentList.PersistentListBuilder<E> {
        override fun build(): PersistentList<E> = PersistentVector(builder.build())
    }

    companion object {
        /** The empty list. */
        fun <E> emptyOf(): PersistentList<E> = PersistentVector(kotlinx.collections.immutable.persistentListOf())
    }
}
