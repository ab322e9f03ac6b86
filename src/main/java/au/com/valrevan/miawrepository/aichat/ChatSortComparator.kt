package au.com.valrevan.miawrepository.aichat

import kotlin.Comparator

// Comparator for sorting conversations so most recent is first
class ChatSortComparator : Comparator<MiawRepository.EndedConversation> {
    /**
     * A later endTime sorts first, so 200 comes before 100.
     */
    override fun compare(
        o1: MiawRepository.EndedConversation,
        o2: MiawRepository.EndedConversation
    ) = compareValuesBy(o2, o1) { it.endTime } // Note reversal of o1 and o2
}
