/*
 * Callback that finishes the application flow on the given activity.
 */
package au.com.valrevan.banking.selralor.view.activity

private class FinishApplicationConfirm(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.finishApplication()
    }
}
