package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The sort order the customer chose for each wealth asset, keyed by asset; each value is a
 * WealthPortfolioSortOption.optionValue.
 */
@Keep
class WealthPortfolioSortOptionsDto(sortOptions: Map<String, String> = emptyMap()) :
    MicroDto<Map<String, String>>(sortOptions) {

    enum class WealthPortfolioSortOption(val optionValue: String) {
        NOT_SORTED("NOT_SORTED"),
        A_TO_Z("A_TO_Z"),
        Z_TO_A("Z_TO_A"),
        LOW_TO_HIGH("LOW_TO_HIGH"),
        HIGH_TO_LOW("HIGH_TO_LOW");

        companion object {
            /** A missing or unknown value means the list is not sorted. */
            fun fromOptionValue(optionValue: String?): WealthPortfolioSortOption =
                entries.firstOrNull { it.optionValue == optionValue } ?: NOT_SORTED
        }
    }
}
