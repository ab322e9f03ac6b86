/*
 * Intent extra keys, a saved-state key and the daily cut-off time for submitting maturity
 * instructions.
 */
package au.com.valrevan.termdeposit.instruction.model

object UpdateMaturityInstructionsUiConstants {
    const val EXTRA_TD_ACCOUNT = "extra_td_account"
    const val EXTRA_TD_CAN_UPDATE = "extra_td_can_update"
    const val EXTRA_FROM_BANNER_ENTRY = "extra_from_banner_entry"
    const val EXTRA_ACCOUNT = "extra_account"

    const val UI_STATE = "ui_state"

    const val MATURITY_SUBMIT_CUT_OFF_HOUR = 14 // 2 PM
    const val MATURITY_SUBMIT_CUT_OFF_MINUTE = 30
    /**
     * Plain interpolation without zero padding: 14 and 30 give 14:30.
     */
    const val MATURITY_SUBMIT_CUT_OFF_TIME = "$MATURITY_SUBMIT_CUT_OFF_HOUR:$MATURITY_SUBMIT_CUT_OFF_MINUTE" // 14:30
}
