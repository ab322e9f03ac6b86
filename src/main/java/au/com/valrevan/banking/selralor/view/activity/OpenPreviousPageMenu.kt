/*
 * Callback that makes the activity navigate back by calling onNavigateBack.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageMenu(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
