package search3

import java.util.Locale

/**
 * Matches a search text against a string. Blank search text matches everything; otherwise both are
 * trimmed and lower-cased before [contains] compares them, so the search ignores case.
 */
abstract class StringFilter {
  fun matches(string: String, filter: String): Boolean {
    val trimmedFilter = filter.trim()
    if (trimmedFilter.isEmpty()) {
      return true
    }
    return contains(string.trim().lowercase(Locale.ROOT), trimmedFilter.lowercase(Locale.ROOT))
  }

  abstract fun contains(string: String, filter: String): Boolean
}
