/*
 * Invoking this sends the activity one step back via onNavigateBack.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageButton(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
