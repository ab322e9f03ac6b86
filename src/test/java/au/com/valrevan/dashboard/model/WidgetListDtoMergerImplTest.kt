/*
 * Checks WidgetListDtoMergerImpl.merge, which combines the stored widget list with a fetched one.
 * The result takes the fetched version. Each known widget keeps its list and place but takes its
 * title and flag from the fetched copy. A new widget is placed after its nearest known neighbour,
 * and widgets missing from the fetched list are dropped.
 */
package au.com.valrevan.dashboard.model

import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import com.valrevan.service.api.preference.model.dashboard.WidgetListDto
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetListDtoMergerImplTest {

    private fun widget(name: String, title: String = name, canManage: Boolean = true) =
        WidgetDto(name, title, canManage)

    private fun names(list: List<WidgetDto>) = list.map { it.name }

    @Test
    fun aNewWidgetIsInsertedAfterItsClosestKnownNeighbour() {
        val current = WidgetListDto(1, listOf(widget("B"), widget("A")))
        val fetched = WidgetListDto(2, listOf(widget("A"), widget("B"), widget("X")))

        val merged = WidgetListDtoMergerImpl().merge(current, fetched)

        // X follows B in the fetched list, so it goes right after B in the stored order B, A,
        // which gives B, X, A.
        assertEquals(listOf("B", "X", "A"), names(merged.activeWidgetList))
        assertEquals(2L, merged.version)
    }

    @Test
    fun knownWidgetsKeepTheirListAndTakeTheFetchedTitleAndFlag() {
        val current = WidgetListDto(
            1,
            activeWidgetList = listOf(widget("A", "old")),
            inactiveWidgetList = listOf(widget("B"))
        )
        val fetched = WidgetListDto(
            2,
            activeWidgetList = listOf(widget("B", "new B")),
            inactiveWidgetList = listOf(widget("A", "new A", canManage = false))
        )

        val merged = WidgetListDtoMergerImpl().merge(current, fetched)

        // A was active and stays active even though the fetched list marks it inactive; only its
        // title and canManage change.
        assertEquals(listOf(widget("A", "new A", canManage = false)), merged.activeWidgetList)
        assertEquals(listOf(widget("B", "new B")), merged.inactiveWidgetList)
    }

    @Test
    fun widgetsMissingFromTheFetchedListAreDropped() {
        val current = WidgetListDto(1, listOf(widget("A"), widget("gone")), listOf(widget("old")))
        val fetched = WidgetListDto(2, listOf(widget("A")))

        val merged = WidgetListDtoMergerImpl().merge(current, fetched)

        assertEquals(listOf("A"), names(merged.activeWidgetList))
        // old was inactive and is missing from the fetched list, so the inactive list ends up
        // empty.
        assertEquals(emptyList<String>(), names(merged.inactiveWidgetList))
    }
}
