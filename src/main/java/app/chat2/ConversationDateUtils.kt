@file:SuppressLint("BinaryOperationInTimber")

package app.chat2

import Kx.e_2
import Kx.f_2
import Kx.q_2
import Kx.I
import Kx.T
import android.annotation.SuppressLint
import logging.Logger2
import logging.TagLogger
import smi.client.ConversationClient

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
private fun Long.epochToLocalDate(): f_2 =
    e_2
        .ofEpochMilli(this)
        .I(q_2.systemDefault())
        .T()

// Parsed timestamp to a date in the system default zone.
private fun String.parseLocalDate(): f_2 =
    e_2
        .parse(this)
        .I(q_2.systemDefault())
        .T()
