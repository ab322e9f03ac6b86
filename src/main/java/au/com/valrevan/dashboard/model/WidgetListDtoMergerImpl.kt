/*
 * Merges a freshly fetched widget list into the stored one. Each fetched widget, active ones first
 * and then inactive ones, is matched against both stored lists. A matched widget keeps its list
 * and position and takes the fetched name and manage flag. An unmatched widget is inserted into
 * the list it came from, just after its nearest already-placed predecessor. Widgets absent from
 * the fetched list are then dropped, and the result takes the fetched version.
 */
package au.com.valrevan.dashboard.model

import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import com.valrevan.service.api.preference.model.dashboard.WidgetListDto
import com.valrevan.service.api.preference.model.dashboard.match
import utils.notImplemented

class WidgetListDtoMergerImpl : WidgetListDtoMerger {

    override fun merge(current: WidgetListDto, dto: WidgetListDto): WidgetListDto {
        with(current.copy()) {
            // These local mutable copies shadow the receiver's properties; the final copy() call
            // below still runs on the receiver.
            var activeWidgetList = activeWidgetList.toMutableList()
            var inactiveWidgetList = inactiveWidgetList.toMutableList()

            // Example: stored active [A, C] and fetched active [A, B, C]; B matches nothing, its
            // predecessor A sits at 0, so B goes to index 1, giving [A, B, C].
            dto.activeWidgetList.forEachIndexed { index, widgetDto ->
                val currentActiveIndex = activeWidgetList.indexOfFirst {
                    it.match(widgetDto)
                }
                val currentInactiveIndex = inactiveWidgetList.indexOfFirst {
                    it.match(widgetDto)
                }

                if (currentActiveIndex == -1 && currentInactiveIndex == -1) {
                    activeWidgetList.add(
                        findPositionToInjectNewItem(index, activeWidgetList, dto.activeWidgetList),
                        widgetDto
                    )
                } else {
                    // The active list is checked first, so a widget stored in both lists has only
                    // its active entry updated, and only its first match there.
                    when {
                        // Removing and then re-adding at the same index replaces the entry without
                        // moving it.
                        currentActiveIndex != -1 -> {
                            // update active with new one
                            activeWidgetList.add(
                                currentActiveIndex,
                                activeWidgetList.removeAt(currentActiveIndex).updateWsith(widgetDto)
                            )
                        }
                        currentInactiveIndex != -1 -> {
                            // update inactive with new one
                            inactiveWidgetList.add(
                                currentInactiveIndex,
                                inactiveWidgetList.removeAt(currentInactiveIndex).updateWsith(widgetDto)
                            )
                        }
                        else -> notImplemented()
                    }
                }
            }
            // A fetched inactive widget that is already stored as active is updated where it is,
            // so it stays active.
            dto.inactiveWidgetList.forEachIndexed { index, widgetDto ->

                val currentActiveIndex = activeWidgetList.indexOfFirst {
                    it.match(widgetDto)
                }
                val currentInactiveIndex = inactiveWidgetList.indexOfFirst {
                    it.match(widgetDto)
                }

                if (currentActiveIndex == -1 && currentInactiveIndex == -1) {
                    inactiveWidgetList.add(
                        findPositionToInjectNewItem(index, inactiveWidgetList, dto.inactiveWidgetList),
                        widgetDto
                    )
                } else {
                    when {
                        currentActiveIndex != -1 -> {
                            // update active with new one
                            activeWidgetList.add(
                                currentActiveIndex,
                                activeWidgetList.removeAt(currentActiveIndex).updateWsith(widgetDto)
                            )
                        }
                        currentInactiveIndex != -1 -> {
                            // update inactive with new one
                            inactiveWidgetList.add(
                                currentInactiveIndex,
                                inactiveWidgetList.removeAt(currentInactiveIndex).updateWsith(widgetDto)
                            )
                        }
                        else -> notImplemented()
                    }
                }
            }

            // filter active list to remove items that are not in fetched list
            activeWidgetList = activeWidgetList.filter {
                // Keeps every widget that matches either fetched list, so a widget fetched in the
                // other list is still kept.
                dto.containsItem(it)
            }.toMutableList()

            // filter inactive list to remove items that are not in fetched list
            inactiveWidgetList = inactiveWidgetList.filter {
                dto.containsItem(it)
            }.toMutableList()

            // The lists and version come from the merge; all other fields stay as in current.
            return copy(
                version = dto.version,
                activeWidgetList = activeWidgetList.toList(),
                inactiveWidgetList = inactiveWidgetList.toList()
            )
        }
    }

    /**
     * Returns the position just after the closest preceding new item that is already in
     * [currentList], or 0 when there is none.
     */
    private fun findPositionToInjectNewItem(
        index: Int,
        currentList: MutableList<WidgetDto>,
        listOfNewItems: List<WidgetDto>
    ): Int {
        // Walks backwards from the new item's predecessor; when index is 0 the loop never runs and
        // 0 is returned, placing the item at the front.
        var j = index
        while (j-- > 0) {
            val nextItem = listOfNewItems[j]
            // Anchors may be earlier new items that the caller already inserted, so consecutive
            // new items keep their fetched order.
            val anchorIndex = currentList.indexOfFirst { nextItem.match(it) }
            if (anchorIndex != -1) {
                // anchor found
                return anchorIndex + 1
            }
        }
        return 0
    }
}

/**
 * True when the item matches any widget in either list of the receiver.
 */
private fun WidgetListDto.containsItem(item: WidgetDto) = activeWidgetList.firstOrNull { it.match(item) } != null ||
    inactiveWidgetList.firstOrNull { it.match(item) } != null

// Takes the friendly name and manage flag from the new widget
private fun WidgetDto.updateWsith(widgetDto: WidgetDto) = copy(
    mFriendlyName = widgetDto.mFriendlyName,
    canManage = widgetDto.canManage
)
