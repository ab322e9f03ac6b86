/*
 * Function object that ends the application by calling the activity's finishApplication.
 */
package au.com.valrevan.banking.selralor.view.activity

private class FinishApplicationReference(private val activity: BosV2ApplicationActivity) : () -> Unit {
    override fun invoke() {
        activity.finishApplication()
    }
}
