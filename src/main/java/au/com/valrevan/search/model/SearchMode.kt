/*
 * Describes how a search was started: either globally, with an optional query, origin flags and
 * account list, or scoped to one account. Both variants carry the insights-exclusion flag. The
 * accessor methods let callers read variant-specific fields without casting, returning null or
 * false when the variant lacks that field.
 */
package au.com.valrevan.search.model

import java.io.Serializable

sealed class SearchMode(
    open val excludeHideFromInsights: Boolean,
) : Serializable {

    data class GlobalSearch(
        override val excludeHideFromInsights: Boolean,
        val initialSearchQuery: String? = null,
        val isSearchFromInsights: Boolean = false,
        val isSpendingCategories: Boolean = false,
        val accountIds: List<String> = emptyList(),
    ) : SearchMode(excludeHideFromInsights)

    data class AccountSearch(
        override val excludeHideFromInsights: Boolean,
        val accountId: String,
    ) : SearchMode(excludeHideFromInsights)

    fun getAccountSearchId(): String? {
        /**
         * The when has no else branch and covers both sealed subclasses, so adding a variant makes
         * each accessor fail to compile until it handles the new case.
         */
        return when (this) {
            is GlobalSearch -> null
            is AccountSearch -> accountId
        }
    }

    fun getSearchQuery(): String? {
        return when (this) {
            is GlobalSearch -> initialSearchQuery
            is AccountSearch -> null
        }
    }

    fun isFromInsights(): Boolean {
        return when (this) {
            is GlobalSearch -> isSearchFromInsights
            is AccountSearch -> false
        }
    }

    fun isFromSpendingCategories(): Boolean {
        return when (this) {
            is GlobalSearch -> isSpendingCategories
            is AccountSearch -> false
        }
    }
}
