package au.com.valrevan.repository.bos.model

/**
 * What a SKYC application is created from: the business searched for and the matching options.
 */
data class BosKYCCreateAppRequestPayLoad(
    val search: String? = null,
    val enableFuzzyNameMatching: Boolean,
    val enableSupersetMatching: Boolean,
    val enableBsaBo: Boolean,
    val allowNoShareholdersPresent: Boolean
)
