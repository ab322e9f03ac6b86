/*
 * Back-navigation callback; each call delegates to the activity's onNavigateBack method.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageFlow(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
