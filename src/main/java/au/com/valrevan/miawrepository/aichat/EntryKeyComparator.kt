/*
 * Orders chat entries by timestamp, earliest first; equal timestamps compare as zero.
 */
package au.com.valrevan.miawrepository.aichat

class EntryKeyComparator: Comparator<MiawRepository.ChatEntry> {
    override fun compare(o1: MiawRepository.ChatEntry, o2: MiawRepository.ChatEntry): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
