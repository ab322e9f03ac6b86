/*
 * Orders chat entries by ascending timestamp; ties return zero, keeping stable sorts unchanged.
 */
package au.com.valrevan.miawrepository.aichat

class EntryKeyComparatorB: Comparator<MiawRepository.ChatEntry> {
    override fun compare(o1: MiawRepository.ChatEntry, o2: MiawRepository.ChatEntry): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
