/*
 * Orders conversation entries by ascending timestamp, so the earliest entry sorts first.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

class EntryTimestampComparatorAsc : Comparator<ConversationEntry> {
    override fun compare(o1: ConversationEntry, o2: ConversationEntry): Int =
        compareValues(o1.timestamp, o2.timestamp)
}
