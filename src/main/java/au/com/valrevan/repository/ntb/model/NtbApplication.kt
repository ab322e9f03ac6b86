package au.com.valrevan.repository.ntb.model

import java.util.Locale

/**
 * Null, empty and whitespace-only strings all return false.
 */
internal fun String?.isValidValue(): Boolean = this != null && !this.isBlank() && this != ""

/**
sortByNameAndIdType
sorts and returns the List<Applicants>
rule 1:   applicants with the TEMPID id type are moved to last if present
rule 2:   Sorted on alphabetical order
 */
fun List<NtbApplication.Applicant>.sortByNameAndIdType() : List<NtbApplication.Applicant> {
   // Both sorts are stable, so the second keeps the alphabetical order inside each group. False
   // sorts before true, so TEMPID applicants end up last. Swapping the two calls would lose the
   // TEMPID grouping. A null name part becomes the text "null" in the key.
   return sortedWith(compareBy { "${it.firstName} ${it.lastName}".lowercase(Locale.ROOT) })
       .sortedWith(compareBy { it.applicantIdType == "TEMPID" })
}
