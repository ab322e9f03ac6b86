/*
 * Checks the span offsets highlightMatches gives for case-insensitive keyword matches and for a
 * blank keyword.
 */
package app.dorrino

import org.junit.Assert.assertEquals
import org.junit.Test

class DorriNoScreenTest {

    @Test
    fun highlightsEveryMatchOfTheKeywordIgnoringCase() {
        val text = highlightMatches("{\"id\":1,\"ID\":2}", "id")

        // In {"id":1,"ID":2} the lowercase match covers offsets 2 to 4 and the uppercase one 9 to
        // 11, end exclusive.
        assertEquals(listOf(2 to 4, 9 to 11), text.spanStyles.map { it.start to it.end })
    }

    @Test
    fun blankKeywordHighlightsNothing() {
        assertEquals(0, highlightMatches("{\"id\":1}", " ").spanStyles.size)
    }
}
