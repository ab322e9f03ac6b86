/*
 * Turns a reply's raw text into chat segments and groups them for display. parseQReplyContent
 * splits the text into lines and rewrites bullet markers. It then cuts each line into plain-text
 * and markdown-link segments and drops some of them based on the reply's hand-over state.
 * groupSegmentsIntoBlocks gathers the segments into blocks using line-break and list rules, then
 * lets QDevHelperProvider regroup them. parseQReplyTopic reads product and topic values from a
 * link's parameters. Each stage logs its output under its own trace tag.
 */
package app.chat6

import app.chat.log.ChatLogger
import app.chat.log.SegmentGroupingTrace
import app.chat6.ChatMessage.QConnected
import app.chat6.ChatMessage.QReplyTopic
import app.chat6.ChatMessage.SegmentedMessage
import app.chat6.ChatMessage.ShowIconMessage
import app.res.ids.QDevHelperProvider

private val LOGGER: ChatLogger = ChatLogger("QReplyHelpers")

// Matches a markdown link "[label](url)" together with any whitespace that follows it.
private val LINK_REGEX: Regex = Regex("\\[(.*?)]\\((.*?)\\)\\s*")

internal fun List<ChatText>.filterForQReply(qReply: SegmentedMessage): List<ChatText> =
    filterSegments(qReply)

/**
 * If the provider returns null, the groups built here are kept unchanged.
 */
internal fun List<List<ChatText>>.normalizeSegmentGroups(): List<List<ChatText>> =
    QDevHelperProvider.getInstance().groupSegments(this) ?: this

/**
 * Blank, null or any-case "UNKNOWN" becomes "OTHER". For example, "unknown" gives "OTHER" and
 * "Cards" stays "Cards".
 */
private fun String?.orDefaultTopic(): String =
    this?.takeIf { it.isNotBlank() && !it.equals("UNKNOWN", ignoreCase = true) } ?: "OTHER"

private fun String?.orDefaultProduct(): String =
    this?.takeIf { it.isNotBlank() } ?: "UNKNOWN"

/**
 * Only "* ", "- " or "+ " markers after leading whitespace are rewritten. "  - item" becomes "•
 * item" and loses its indent, while "-item" stays as it is.
 */
internal fun String.splitBulletLines(): List<String> =
    lines().map { line ->
        val trimmed: String = line.trimStart()
        if (trimmed.startsWith("* ") || trimmed.startsWith("- ") || trimmed.startsWith("+ ")) {
            val content: String = trimmed.substring(2)
            "• $content"
        } else {
            line
        }
    }

// A segment starts a new group when it is a list item or the previous segment
// does not end with a markdown line break (two trailing spaces).
internal fun List<ChatText>.groupSegmentsIntoBlocks(): List<List<ChatText>> {
    val groups: MutableList<MutableList<ChatText>> = mutableListOf()
    for (segment in this) {
        // Take "See  " and then a link: the link joins that group because the text ends in two
        // spaces. Text "Done" makes the next segment start a new group. A segment that follows
        // anything other than PlainText or MdLink joins the current group.
        val isStartNewGroup: Boolean = groups.isEmpty()
                || (segment is ChatText.PlainText && segment.isBulleted)
                ||  groups.lastOrNull()?.lastOrNull()?.let {
                    (it as? ChatText.PlainText)?.text?.let { !it.endsWith("  ") }
                        ?: false
                }
                ?: false
                || groups.lastOrNull()?.lastOrNull()?.let {
                    (it as? ChatText.MdLink)?.let { !it.isEndedWithSpaces } ?: false }
                ?: false
        LOGGER.log(
            SegmentGroupingTrace.Q_RQ_SG,
            "segment = $segment; " +
                "isEmpty = ${groups.isEmpty()}; " +
                "isListItem = ${segment is ChatText.PlainText && segment.isBulleted}; " +
                "isLastTextNotSpacesEnded = ${groups.lastOrNull()?.lastOrNull()?.let {
                    (it as? ChatText.PlainText)?.text?.let { !it.endsWith("  ") } ?: false
                } ?: false}; " +
                "isLastStandardLinkNotSpacesEnded = ${groups.lastOrNull()?.lastOrNull()?.let {
                    (it as? ChatText.MdLink)?.let { !it.isEndedWithSpaces } ?: false } ?: false}"
        )
        if (isStartNewGroup) {
            groups.add(mutableListOf(segment))
        } else {
            groups.last().add(segment)
        }
    }
    val normalized = groups.normalizeSegmentGroups()
    LOGGER.log(SegmentGroupingTrace.Q_CM_QR_12, "\n" + normalized.joinToString("\n"))
    return normalized
}

/**
 * "Go [here](x) now" gives PlainText "Go ", then a link with label "here" and url "x", then
 * PlainText "now". The regex also consumes the whitespace after a link, so "now" has no leading
 * space.
 */
internal fun String.parseMarkdownLinks(): List<ChatText> {
    val linkPattern: Regex = LINK_REGEX
    val inputText: String = this
    var remainingText: String = this
    val segments: MutableList<ChatText> = mutableListOf()
    // A blank remainder ends the loop, so blank input gives an empty list and trailing
    // whitespace-only text is dropped.
    while (remainingText.isNotBlank()) {
        val linkMatch: MatchResult? = linkPattern.find(remainingText)
        if (linkMatch != null) {
            if (linkMatch.range.first > 0) {
                segments.add(
                    ChatText.PlainText(
                        remainingText.substring(0, linkMatch.range.first)
                    )
                )
            }
            val linkLabel: String = linkMatch.groupValues[1].trim()
            val linkUrl: String = linkMatch.groupValues[2].trim()
            segments.add(
                ChatText.MdLink(
                    text = linkLabel,
                    link = linkUrl,
                    type = ChatLinkType.entries.find {
                        // This picks the first link type, in declaration order, with a prefix that
                        // matches the url. UNKNOWN_MD_LINK is excluded here and used only as the
                        // fallback.
                        it != ChatLinkType.UNKNOWN_MD_LINK &&
                            it.prefix.any { prefix -> linkUrl.startsWith(prefix) }
                    } ?: ChatLinkType.UNKNOWN_MD_LINK,
                    isEndedWithSpaces = inputText.endsWith("  "),
                )
            )
            // Parsing continues after the match and its trailing whitespace.
            remainingText = remainingText.substring(linkMatch.range.last + 1)
        } else {
            segments.add(ChatText.PlainText(remainingText))
            break
        }
    }
    LOGGER.log(SegmentGroupingTrace.Q_CM_QR_10, "input=[$inputText]\n output=${segments.joinToString("\n")}")
    return segments
}

/**
 * This strips the first HUMAN prefix and splits the rest on "&" and "=". For example,
 * "product=Card&topic1=&topic2=unknown" gives product "Card", with topic1 and topic2 both "OTHER".
 * A pair that has no "=" or more than one "=" gets an empty value. A repeated key keeps its last
 * value.
 */
internal fun ChatText.MdLink.parseQReplyTopic(qReply: SegmentedMessage): QReplyTopic {
    val prefix: String = ChatLinkType.HUMAN.prefix.first()
    val paramsString: String = link.removePrefix(prefix)
    val params: Map<String, String> = paramsString
        .split("&")
        .associate {
            val data: List<String> = it.split("=")
            if (data.size == 2) {
                data[0] to data[1]
            } else {
                data[0] to ""
            }
        }
    val product: String = params["product"].orDefaultProduct()
    val topic1: String = params["topic1"].orDefaultTopic()
    val topic2: String = params["topic2"].orDefaultTopic()
    val handedOverToOperator: Boolean = qReply.isHandedOver
    return QReplyTopic(
        product = product,
        topic1 = topic1,
        topic2 = topic2,
    ).apply {
        // The hand-over state is copied after construction because it is not a constructor
        // parameter.
        this.isHandedOver = handedOverToOperator
    }
}

internal fun List<ChatText>.filterSegments(qReply: SegmentedMessage): List<ChatText> {
    val shouldFilterEverything: Boolean = qReply.isHandedOver
    if (!shouldFilterEverything) {
        return this
    }
    // Once handed over, links to a human are dropped, and nothing is kept for a connected reply.
    return this
        .filter { !(it is ChatText.MdLink && it.type == ChatLinkType.HUMAN) }
        .filter { qReply !is QConnected }
}

/**
 * A ShowIconMessage keeps the whole content as a single DeepLink, so bullet rewriting and link
 * parsing do not apply to it. Other messages are split into lines before link parsing, so a link
 * cannot span lines.
 */
internal fun ChatMessage.SegmentedMessage.parseQReplyContent(content: String): List<ChatText> {
    val segments: List<String> = content.splitBulletLines()
    val rawSegments: List<ChatText> =
        if (this is ShowIconMessage) {
            listOf(ChatText.DeepLink(content))
        } else {
            val parsedSegments: MutableList<ChatText> = mutableListOf()
            segments.forEach { segment ->
                parsedSegments.addAll(segment.parseMarkdownLinks())
            }
            parsedSegments
        }
    val filteredSegments = rawSegments.filterForQReply(this)
    LOGGER.log(SegmentGroupingTrace.Q_CM_QR_11, "\n" + filteredSegments.joinToString("\n"))
    return filteredSegments
}
