package app.conversation.dao

import messages.ConversationEntry2

/** Writes the messages of conversation entries to the DatabaseMessage table. */
abstract class BaseMessageDao {
    /** Inserts [entries] in one go; each returned row id is -1 for an entry already stored. */
    abstract suspend fun insertAll(entries: List<ConversationEntry2>): List<Long>

    /** Inserts [entry], giving its row id, or -1 when it is already stored. */
    abstract suspend fun insert(entry: ConversationEntry2): Long

    /** Updates the stored message of [entry]'s entry id, giving the number of rows changed. */
    abstract suspend fun update(entry: ConversationEntry2): Int
}
