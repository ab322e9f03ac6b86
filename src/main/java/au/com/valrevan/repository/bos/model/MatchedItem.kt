package au.com.valrevan.repository.bos.model

/**
 * A business found by an entity search: its name and type, its ABN (businessNumber) and ACN
 * (companyNumber), the search it came from, its register status and any flags raised against it.
 */
data class MatchedItem(
    val entityName: String? = null,
    val entityType: String? = null,
    val businessNumber: String? = null,
    val companyNumber: String? = null,
    val searchId: String? = null,
    val status: Status? = null,
    val flags: List<Flag> = emptyList(),
) {

    /** A business known only by its type and numbers, as the step tools build it. */
    constructor(targetEntity: String? = null, matchedABN: String?, matchedACN: String?) :
        this(entityType = targetEntity, businessNumber = matchedABN, companyNumber = matchedACN)

    /** Whether the search flagged the entity with one of the flags that make it ineligible. */
    fun hasIneligibilityFlag(): Boolean = flags.any {
        it.code in setOf(
            Flag.FLAG_CODE_BANNED_OR_DISQUALIFIED_ORGANISATION_MATCH, Flag.FLAG_CODE_GAMBLING_LICENSE_MATCH,
            Flag.FLAG_CODE_BROTHELS_REGISTRATION_MATCH, Flag.FLAG_CODE_AFSL_LICENSE_MATCH, Flag.FLAG_CODE_CHARITY_REGISTRATION_MATCH
        )
    }
}
