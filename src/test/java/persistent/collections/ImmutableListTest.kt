/*
 * Checks the sub-list view that ImmutableList supplies by default, on a six-letter list. Nested
 * views must offset from the original list, and out-of-range reads or ranges must fail.
 */
package persistent.collections

import org.junit.Assert.assertEquals
import org.junit.Test

class ImmutableListTest {
    private class Letters(private val items: List<String>) : AbstractList<String>(), ImmutableList<String> {
        override val size: Int get() = items.size
        override fun get(index: Int): String = items[index]
        /**
         * Both supertypes declare subList, so Kotlin requires this override; it picks the
         * ImmutableList default over AbstractList's.
         */
        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<String> =
            super<ImmutableList>.subList(fromIndex, toIndex)
    }

    private val letters = Letters(listOf("a", "b", "c", "d", "e", "f"))

    @Test
    fun nestedSubListReadsFromTheOriginalOffset() {
        // Indexes 2 to 6 give c to f; taking 1 to 3 of that reads original indexes 3 and 4, which
        // hold d and e.
        val inner = letters.subList(2, 6).subList(1, 3)

        assertEquals(listOf("d", "e"), inner)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun subListRefusesAnIndexPastItsEnd() {
        letters.subList(1, 3)[2]
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun subListRefusesARangePastTheEnd() {
        letters.subList(4, 7)
    }

    @Test(expected = IllegalArgumentException::class)
    fun subListRefusesAReversedRange() {
        // A start after the end is an argument error, whereas bounds past the size give an index
        // error.
        letters.subList(3, 2)
    }
}
