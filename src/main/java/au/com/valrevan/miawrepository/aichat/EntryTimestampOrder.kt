/*
 * Orders conversation entries by ascending timestamp, with the same logic as
 * EntryTimestampComparator.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

class EntryTimestampOrder() : Comparator<ConversationEntry> {
    override fun compare(o1: ConversationEntry, o2: ConversationEntry): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
