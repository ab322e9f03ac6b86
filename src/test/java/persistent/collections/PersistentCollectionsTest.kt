/*
 * Checks that changes to a persistent list return new lists while the receiver keeps its contents.
 */
package persistent.collections

import org.junit.Assert.assertEquals
import org.junit.Test

class PersistentCollectionsTest {

    @Test
    fun changingAPersistentListGivesANewListAndKeepsTheOld() {
        val empty = persistentList<String>()
        val two = empty.add("a").add("b")

        assertEquals(listOf("a", "b"), two)
        assertEquals(emptyList<String>(), empty)
        assertEquals(listOf("b"), two.removeAt(0))
        // The builder starts from two's elements, so build returns them with c appended.
        assertEquals(listOf("a", "b", "c"), two.builder().apply { add("c") }.build())
    }
}
