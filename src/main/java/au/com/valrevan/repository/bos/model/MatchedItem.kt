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
}
