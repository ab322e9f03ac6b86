/*
 * Builds NavError screens for failed loads, with a default apology title and subtitle. errorState
 * takes an explicit caller label. throwableErrorState uses the receiving ChatAction's string form
 * as that label and sets "Try again" to replay the same action. It can also add a "Go to accounts"
 * exit. Both drop null entries from errorInfo and keep the rest in order.
 */
package aichat.viewmodel2

import app.chat6.ChatAction
import app.chat6.NavError
import app.chat6.NavExit

/**
 * errorInfo keeps only non-null values, so errorState("x", e, null) yields errorInfo = [e], and
 * passing nothing yields an empty list.
 */
fun errorState(
    by: String,
    vararg errorInfo: Any?,
    wording: Pair<String, String> = Pair(
        "Sorry, there was an issue loading the page",
        "Hit try again and I’ll reload it."
    )
) = NavError(
    by = by,
    title = wording.first,
    subtitle = wording.second,
    errorInfo = errorInfo.toList().filterNotNull(),
)

/**
 * @param goToAccounts If _true_, another button with text "Go to accounts" and action "ERROR_GO_TO_ACCOUNTS"
 * is added next to "Try again".
 */
fun ChatAction.throwableErrorState(
    vararg errorInfo: Any?,
    wording: Pair<String, String> = Pair(
        "Sorry, there was an issue loading the page",
        "Hit try again and I’ll reload it."
    ),
    goToAccounts: Boolean = false
) = NavError(
    by = this.toString(),
    title = wording.first,
    subtitle = wording.second,
    errorInfo = errorInfo.toList().filterNotNull(),
    action = "Try again" to this,
    action2 = goToAccounts.takeIf { it }?.run { "Go to accounts" to NavExit("ERROR_GO_TO_ACCOUNTS") },
)
