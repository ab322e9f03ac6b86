/*
 * Orders conversation entries by timestamp, earliest first, with equal timestamps comparing as
 * zero.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

class TimestampComparator: Comparator<ConversationEntry> {
    override fun compare(o1: ConversationEntry, o2: ConversationEntry): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
