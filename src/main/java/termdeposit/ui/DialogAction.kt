/*
 * Lists the actions a dialog can offer, each with a string resource id.
 */
package termdeposit.ui

enum class DialogAction(
    val resId: Int
) {
    TRY_AGAIN(StringResources.tryAgain),
    GO_TO_ACCOUNTS(StringResources.goToAccounts),
    CLOSE(StringResources.close),
}
