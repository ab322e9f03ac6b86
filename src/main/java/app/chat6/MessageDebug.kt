/*
 * Builds multi-line debug text for chat messages and a short object id.
 */
package app.chat6

import app.chat.log.formatTimestampWithZone

/**
 * Prints a count header, then one block per message, e.g. "2 messages:\n<block>\n<block>". An
 * empty list gives "0 messages:\n".
 */
fun List<ChatMessage>.describeMessages(): String {
    return "$size messages:\n" + joinToString("\n") {
        it.describeMessage()
    }
}

fun ChatMessage.describeMessage(): String {
    // Checks run in order and the first match wins, so a message that is both Asyncable and
    // Segmentable gets "<--".
    return when {
        this is ChatMessage.Asyncable -> "<--"
        this is ChatMessage.Segmentable -> "-->"
        this is ChatMessage.CommandBaseMessage -> "+++"
        this is ChatMessage.Tappable -> "???"
        this is ChatMessage.Actionable -> "###"
        else -> "~~~"
    }.let {
        "$it${this.isPack().let { pack -> if (pack) " !!PACK!!" else "" }} ${this::class.simpleName} ${this.timestamp.formatTimestampWithZone()}\ncommand=`${this.command}`, content=`${this.content}`, debugInfo=`${this.describe()}`, devLog=`${this.label}`"
    }
}

/**
 * Keeps the text before the first "@". If toString has no "@", the whole string comes back.
 */
fun ChatMessage.objectId(): String {
    return toString().substringBefore("@")
}
