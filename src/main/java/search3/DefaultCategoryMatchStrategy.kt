package search3

/**
 * Decides whether one search word matches a category or sub-category name: it does when the name
 * contains the word, ignoring case.
 */
class DefaultCategoryMatchStrategy {
  fun matches(name: String, word: String): Boolean = name.contains(word, ignoreCase = true)
}
