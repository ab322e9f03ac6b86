/*
 * Serializable wrapper around one DirectDebitDisplayAccount, whose toString prints it under the
 * label DdRowClass.
 */
package directdebit

import app.accountclosure.DirectDebitDisplayAccount
import java.io.Serializable

data class DdRow(
    val directDebitDisplayAccount: DirectDebitDisplayAccount
) : Serializable {

    override fun toString(): String =
        "DdRowClass(directDebitDisplayAccount=$directDebitDisplayAccount)"
}
