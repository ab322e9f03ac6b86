/*
 * Orders conversation entries by descending timestamp by swapping the arguments, so the newest
 * entry sorts first.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

class EntryTimestampComparatorDesc : Comparator<ConversationEntry> {
    override fun compare(o1: ConversationEntry, o2: ConversationEntry): Int =
        compareValues(o2.timestamp, o1.timestamp)
}
