package search3

/**
 * Matches a transaction category against a search: the search is split into words at spaces, and
 * every word must match, by [strategy], either the category or its sub-category (so "caf fo"
 * finds Food / Cafe). A search with no words matches nothing.
 */
class CategoryMatcher(private val strategy: DefaultCategoryMatchStrategy) {
  fun matches(category: String, subCategory: String, search: String): Boolean {
    val words = search.split(" ").filter { it.isNotBlank() }
    if (words.isEmpty()) {
      return false
    }
    return words.all { word -> strategy.matches(category, word) || strategy.matches(subCategory, word) }
  }
}
