/*
 * Defines a closed set of alert kinds as Serializable values: two carry a title and description,
 * while ApproverList is a data-free singleton.
 */
package au.com.valrevan.mbo.tasks.ui.model

import java.io.Serializable

sealed class MboTaskAlert: Serializable {

    data class WarningAlert(val title: String, val description: String) : MboTaskAlert()
    data class CallUsAlert(val title: String, val description: String) : MboTaskAlert()
    object ApproverList: MboTaskAlert() {
        // Keeps the singleton instance after deserialization
        private fun readResolve(): Any = ApproverList
    }
}
