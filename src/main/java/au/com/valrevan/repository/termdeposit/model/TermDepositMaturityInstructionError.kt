/*
 * Serializable pair of an error classification and its detail text.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDepositMaturityInstructionError(
    val classification: String = "",
    val detail: String = ""
): Serializable {

    companion object {

        /**
         * Builds an error whose classification is fixed to "mapping error" and which carries the
         * caller's detail.
         */
        fun mappingError(
            detail: String
        ): TermDepositMaturityInstructionError {
            return TermDepositMaturityInstructionError(
                "mapping error",
                detail
            )
        }

    }

}
