package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The accounts the customer has hidden, stored as a map whose HIDDEN_ACCOUNTS key holds the set of
 * hidden resource ids. Entries that are not a string key with a collection of strings are dropped.
 */
@Keep
class AccountsVisibilityDto(map: Map<*, *> = emptyMap<String, Set<String>>()) :
    MicroDto<Map<String, Set<String>>>(toStringSetMap(map)) {

    fun getHiddenAccountsResourceIds(): Set<String> = value?.get(HIDDEN_ACCOUNTS).orEmpty()

    fun addHiddenAccountsResourceIds(resourceId: String) {
        value = value.orEmpty() + (HIDDEN_ACCOUNTS to getHiddenAccountsResourceIds() + resourceId)
    }

    fun removeHiddenAccountsResourceIds(resourceId: String) {
        value = value.orEmpty() + (HIDDEN_ACCOUNTS to getHiddenAccountsResourceIds() - resourceId)
    }

    companion object {
        const val HIDDEN_ACCOUNTS = "hiddenAccounts"

        internal fun toStringSetMap(map: Map<*, *>): Map<String, Set<String>> =
            map.entries.mapNotNull { (key, ids) ->
                val name = key as? String ?: return@mapNotNull null
                name to (ids as? Collection<*>).orEmpty().filterIsInstance<String>().toSet()
            }.toMap()
    }
}
