/*
 * Groups Node lists by merchant, category and tag (split into spent and income), plus ungrouped
 * categories and indexes, and reports which views have data. isValidData delegates to
 * shouldShowBarChart, which sums the index counts. The other shouldShow checks only test whether a
 * spent or income list is non-empty.
 */
package au.com.valrevan.repository.stats.model

import java.io.Serializable

data class NodeLevel(
        var merchants: ArrayList<Node> = ArrayList<Node>(),
        var merchantsSpent: ArrayList<Node> = ArrayList<Node>(),
        var merchantsIncome: ArrayList<Node> = ArrayList<Node>(),
        var categoriesSpent: ArrayList<Node> = ArrayList<Node>(),
        var categoriesIncome: ArrayList<Node> = ArrayList<Node>(),
        var tags: ArrayList<Node> = ArrayList<Node>(),
        var tagsSpent: ArrayList<Node> = ArrayList<Node>(),
        var tagsIncome: ArrayList<Node> = ArrayList<Node>(),
        var unGroupedCategories: ArrayList<Node> = ArrayList<Node>(),
        var indexes: ArrayList<Node> = ArrayList<Node>()) : Serializable {

    fun isValidData(): Boolean{
        return shouldShowBarChart()
    }


    /**
     * Searches categoriesSpent, categoriesIncome, tags, tagsSpent and tagsIncome in that order and
     * returns the first exact label match, or null if none matches; merchants and
     * unGroupedCategories are never searched.
     */
    fun searchTagsAndCategoryNodeBy(label: String): Node? {
        return (categoriesSpent
                + categoriesIncome
                + tags
                + tagsSpent
                + tagsIncome
                ).find { it.label == label}
    }

    fun shouldShowBarChart(): Boolean {
        var count = 0L

        indexes.forEach {
            count += it.count
        }

        // A total above two is needed: index counts 1 and 2 give 3, so true; counts 1 and 1 give
        // 2, so false; empty indexes give 0.
        return count > 2
    }

    fun shouldShowCategory(): Boolean = categoriesSpent.isNotEmpty() || categoriesIncome.isNotEmpty()

    fun shouldShowMerchant(): Boolean = merchantsSpent.isNotEmpty() || merchantsIncome.isNotEmpty()

    fun shouldShowTags(): Boolean = tagsIncome.isNotEmpty() || tagsSpent.isNotEmpty()
}
