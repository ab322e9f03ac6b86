/*
 * Serializable flags choosing which help and support sheet entries appear; each defaults to
 * hidden.
 */
package app.menu2

import java.io.Serializable

data class HelpAndSupportBottomSheetUiState(
    val canShowHelpCentre: Boolean = false,
    val canShowContactUs: Boolean = false,
    val canShowLivechat: Boolean = false,
    val canShowQuabeZa: Boolean = false,
) : Serializable
