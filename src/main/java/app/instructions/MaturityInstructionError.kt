package app.instructions

import app.analytics4.ScreenName
import app.analytics5.Screen

/**
 * Why the my-instructions screen could not show the instructions: the account is being closed, or
 * anything else went wrong. [label] is the screen view that the error sends, [dynamic] its metric.
 */
enum class MaturityInstructionError(val label: ScreenName, val dynamic: Screen?) {
    GENERIC_ERROR(ScreenName.MY_MATURITY_INSTRUCTIONS_ERROR, null),
    PENDING_ACCOUNT_CLOSURE(ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ACCOUNT_CLOSING, Screen.m_update_maturity_instructions_account_closing),
}
