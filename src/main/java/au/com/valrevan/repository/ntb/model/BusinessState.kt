package au.com.valrevan.repository.ntb.model

import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person

data class BusinessState(
    val selectedBusinessEntity: MatchedItem?,
    val persons: List<Person>? = null,
    val shareholders: List<Person>? = null,
    val flagsToInvestigate: List<FlagsToInvestigate>? = null,
    val entityDetails: EntityDetails? = null,
    val primarySkycId: String? = null,
    val principalBusinessAddressSourceType: Int = -1,
    /** Whether the applicant confirmed the business's details: 0 not asked, 1 confirmed, 2 not confirmed. */
    val confirmationState: Int = 0
) {
    /**
     * Check if there is at least one shareholder who is not also listed as a director
     *
     * @return `true` if there is at least one shareholder that is not also listed
     * as a director
     */
    fun hasShareholderWhoIsNotAlsoDirector() = shareholders?.let { shareholderList ->
        shareholderList.isNotEmpty() && shareholderList.count {
            // Roles match "Director" ignoring case; a shareholder with null roles counts as not a
            // director. E.g. 3 shareholders, 2 directors: 2 != 3 gives true. An empty or null list
            // gives false.
            it.roles.orEmpty().any { role -> role.equals("Director", true) }
        } != shareholderList.size
    } ?: false

    companion object {

        /**
         * Values for principalBusinessAddressSourceType, whose default of -1 equals NOT_SELECTED.
         */
        const val NOT_SELECTED = -1
        const val SAME_AS_RESIDENTIAL_ADDRESS = 0
        const val DIFFERENT_TO_RESIDENTIAL_ADDRESS = 1
        const val NO_BUSINESS_ADDRESS = 2
    }
}
