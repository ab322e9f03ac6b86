/*
 * Extends the read-only list contract so that slicing returns another ImmutableList. The default
 * subList wraps the list in a view that keeps the source, a start offset and a size, and shifts
 * each index by the offset. No elements are copied, and a view of a view points straight at the
 * original source.
 */
package persistent.collections

import persistent.internal.checkIndex
import persistent.internal.checkRange

/**
 * Immutable list of elements
 * Persistent list implementations back this interface
 *  */
interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        ImmutableListSubList(this, fromIndex, toIndex)

    private class ImmutableListSubList<E>(
        source: ImmutableList<E>,
        fromIndex: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), ImmutableList<E> {
        private val source: ImmutableList<E>

        /** The index of the subList's starting position in the backing list. */
        private val offset: Int
        private var _size: Int

        init {
            checkRange(fromIndex, toIndex, source.size)
            this.source = source
            offset = fromIndex
            _size = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            // The index is checked against the view's own size, so positions outside the slice are
            // rejected even if the source has them.
            checkIndex(index, _size)
            return source[offset + index]
        }

        override val size: Int
            get() = _size

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            checkRange(fromIndex, toIndex, _size)
            // Example: subList(2, 5) of a 10-element list gives offset 2 and size 3. Calling
            // subList(1, 2) on that view checks against size 3 and creates a view over source
            // indices 3 to 4.
            return ImmutableListSubList(source, fromIndex + offset, offset + toIndex)
        }
    }
}
