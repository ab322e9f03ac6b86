/*
 * Function object that triggers the activity's onNavigateBack whenever it is invoked.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageNav(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.onNavigateBack()
    }
}
