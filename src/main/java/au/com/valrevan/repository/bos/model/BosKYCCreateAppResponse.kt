package au.com.valrevan.repository.bos.model

/**
 * A created SKYC application: its id, the business overview, the people found and the flags to
 * investigate.
 */
data class BosKYCCreateAppResponse(
    val applicationId: String? = null,
    val businessOverview: BusinessOverView? = null,
    val persons: ArrayList<Person>? = null,
    val flagsToInvestigate: ArrayList<FlagsToInvestigate>? = null
)
