/*
 * Immutable, Serializable screen state whose defaults give an empty field, no error, Next hidden
 * and the alert shown.
 */
package payments.ui.screen

import java.io.Serializable

data class MboEnterCrnScreenState(
    val crn: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val isNextButtonEnabled: Boolean = false,
    val showInfoAlert: Boolean = true
) : Serializable
