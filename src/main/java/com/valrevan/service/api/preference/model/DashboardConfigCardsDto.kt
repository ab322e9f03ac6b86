package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The cards the customer has hidden from the dashboard, stored as a map whose HIDDEN_CARDS key holds
 * the set of hidden resource ids. Entries that are not a string key with a collection of strings are
 * dropped.
 */
@Keep
class DashboardConfigCardsDto(map: Map<*, *> = emptyMap<String, Set<String>>()) :
    MicroDto<Map<String, Set<String>>>(AccountsVisibilityDto.toStringSetMap(map)) {

    fun getHiddenCardsResourceIds(): Set<String> = value?.get(HIDDEN_CARDS).orEmpty()

    fun addHiddenCardsResourceIds(resourceId: String) {
        value = value.orEmpty() + (HIDDEN_CARDS to getHiddenCardsResourceIds() + resourceId)
    }

    fun removeHiddenCardsResourceIds(resourceId: String) {
        value = value.orEmpty() + (HIDDEN_CARDS to getHiddenCardsResourceIds() - resourceId)
    }

    companion object {
        const val HIDDEN_CARDS = "hiddenCards"
    }
}
