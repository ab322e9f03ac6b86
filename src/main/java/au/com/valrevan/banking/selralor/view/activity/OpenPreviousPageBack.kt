/*
 * Callback that routes back navigation to the activity's onNavigateBack handler.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageBack(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
