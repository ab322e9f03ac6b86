/*
 * Serializable holder of three nullable strings that default to null; isVerifyFailed reads
 * evStatus.
 */
package au.com.valrevan.repository.ntb.model

import java.io.Serializable

data class VerifyPartyResponse(
        val verifyUserInputHash: String? = null,
        val evStatus: String? = null,
        val evReportId: String? = null
) : Serializable
