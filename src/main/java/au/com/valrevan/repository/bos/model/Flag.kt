/*
 * Pairs a flag code with its color, both optional. The companion constants name the code strings
 * for particular kinds of match.
 */
package au.com.valrevan.repository.bos.model

data class Flag(
    val code: String? = null,
    val color: String? = null
) {
    companion object {
        const val FLAG_CODE_BANNED_OR_DISQUALIFIED_ORGANISATION_MATCH = "20"
        const val FLAG_CODE_GAMBLING_LICENSE_MATCH = "21"
        const val FLAG_CODE_BROTHELS_REGISTRATION_MATCH = "22"
        const val FLAG_CODE_AFSL_LICENSE_MATCH = "23"
        const val FLAG_CODE_CHARITY_REGISTRATION_MATCH = "24"
    }
}
