/*
 * Filters a category-to-sub-category map against a space-separated keyword and returns matching
 * (category, sub-category) pairs sorted by sub-category name, ignoring case.
 */
package app.search.filters

import app.util3.ImmutableList

internal fun searchCategories(
    keyWord: String,
    categories: Map<String, List<String>>
): ImmutableList<Pair<String, String>> {
    if (keyWord.isBlank()) return ImmutableList(emptyList())
    // Repeated spaces leave empty pieces, and these are dropped, so "red  car" gives [red, car];
    // each piece must appear somewhere in the name, in any order.
    val keywordWords = keyWord.split(" ").filter { it.isNotBlank() }

    // A category matching every word brings all its sub-categories, else only the matching ones
    val results = categories.flatMap { (category, subs) ->
        if (keywordWords.all { category.contains(it, ignoreCase = true) }) {
            subs.map { sub -> category to sub }
        } else {
            val matches = subs.filter { sub -> keywordWords.all { sub.contains(it, ignoreCase = true) } }
            matches.map { category to it }
        }
    }.sortedWith(
        compareBy(String.CASE_INSENSITIVE_ORDER) { it.second }
    )

    return ImmutableList(results)
}
