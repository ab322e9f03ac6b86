/*
 * Defines a closed set of dialog messages, each carrying a title and a description; only the
 * save-payee failure case also supplies the text for a continue button.
 */
package payments.ui.screen

import java.io.Serializable

sealed class DialogMessage : Serializable {
    abstract val title: String
    abstract val description: String

    data class AccountNotFound(override val title: String, override val description: String) : DialogMessage()
    data class SavePayeeFailed(override val title: String, override val description: String, val continueButtonText: String) : DialogMessage()
    data class AccountClosed(override val title: String, override val description: String) : DialogMessage()

}
