package au.com.valrevan.dashboard.model

import com.valrevan.service.api.preference.model.dashboard.WidgetListDto

/**
 * This is the contract for combining a stored widget list with a newly fetched one.
 */
interface WidgetListDtoMerger {

    /**
     * Merges two widget lists and returns the composed instance.
     *
     * @param current current widget list
     * @param dto new widget list to be merged to [current]
     */
    fun merge(current: WidgetListDto, dto: WidgetListDto): WidgetListDto
}
