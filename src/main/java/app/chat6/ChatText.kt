/*
 * Splits chat text into plain, link and deep-link pieces, and plain pieces can detect a leading
 * bullet or a numbered list marker.
 */
package app.chat6

// Define text unit types
sealed class ChatText(open val text: String) {
  val length: Int
    get() = text.length

  data class PlainText(
    override val text: String
  ) : ChatText(text) {

    /**
     * The text is trimmed first, so "  3. Buy milk " counts as bulleted.
     */
    val isBulleted = BULLET_PATTERN.matches(text.trim())

    fun splitListMarker(): Pair<String, String> {
      // Matching uses the trimmed text, so " • tea" gives ("•", "tea"), while unmatched text comes
      // back untrimmed with an empty prefix.
      return BULLET_PATTERN.find(text.trim())?.let {
        it.groupValues[1] to it.groupValues[2]  // prefix, content
      } ?: ("" to text)
    }

    companion object {
      private val BULLET_PATTERN = "^(•|\\d+\\.)\\s+(.*)$".toRegex()
    }
  }

  data class MdLink(
    override val text: String,
    val link: String,
    val type: ChatLinkType,
    val isEndedWithSpaces: Boolean
  ) : ChatText(text)

  data class DeepLink(
    override val text: String
  ) : ChatText(text)
}
