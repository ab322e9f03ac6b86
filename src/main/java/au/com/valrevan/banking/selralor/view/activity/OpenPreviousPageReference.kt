/*
 * Delegates to onNavigateBack on the activity each time it is called.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageReference(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
