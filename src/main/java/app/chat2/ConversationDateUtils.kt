@file:SuppressLint("BinaryOperationInTimber")

package app.chat2

import android.annotation.SuppressLint
import logging.Logger2
import logging.TagLogger
import smi.client.ConversationClient
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Log lines from this file carry the MiawRepositoryImpl tag.
 */
private val logger = TagLogger("MiawRepositoryImpl")

/** The repository's coroutines log through this under the same MiawRepositoryImpl tag. */
object ConversationDateUtils {
    fun getLogger(): Logger2.TaggedLogger = Logger2.tag("MiawRepositoryImpl")
}

/**
 * Text of conversationId exactly as its toString renders it.
 */
fun ConversationClient.convoIdString(): String = conversationId.toString()

// Epoch milliseconds to a date in the system default zone.
private fun Long.epochToLocalDate(): LocalDate =
    Instant
        .ofEpochMilli(this)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()

// Parsed timestamp to a date in the system default zone.
private fun String.parseLocalDate(): LocalDate =
    Instant
        .parse(this)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
