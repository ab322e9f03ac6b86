package app.calrovio.view

import app.tfn.viewmodel.ExemptionType
import mqui.compose.HelpTextStyle

/**
 * By default the TFN option is selected and Next is disabled.
 */
data class TaxDetailsUiState(

    // Enter TFN Selection
    val zalneVelSelected: Boolean? = true,

    // Enter exemption Selection
    val zalneVelExemptionSelected: Boolean? = null,

    // Tax File Number
    val tfn: String? = null,

    // if string is empty, there is no error
    val tfnError: String? = null,

    val nextEnabled: Boolean = false,

    val showJointAccountBanner: Boolean = false,

    // Exemption Options
    val exemptionOptions: List<ExemptionType> = ExemptionType.values,

    // Exemption Type
    val selectedExemptionType: ExemptionType? = null,

    val patchingProgress: Boolean = false

) {
    /**
     * Null and empty both mean no error, so setting tfnError to "" returns getTfnValidationState
     * to DEFAULT.
     */
    fun hasTfnError(): Boolean = !tfnError.isNullOrEmpty()

    fun getTfnValidationState(): HelpTextStyle {
        return when {
            hasTfnError() -> HelpTextStyle.ERROR
            else -> HelpTextStyle.DEFAULT
        }
    }
}
