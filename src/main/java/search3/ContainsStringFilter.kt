/*
 * Matches when the filter occurs as a case-sensitive substring.
 */
package search3

/**
 * Simple substring search
 */
class ContainsStringFilter : StringFilter() {
  override fun contains(string: String, filter: String): Boolean =
    string.contains(filter)
}
