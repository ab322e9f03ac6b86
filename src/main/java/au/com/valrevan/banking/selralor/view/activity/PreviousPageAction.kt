/*
 * A function object whose invoke calls onNavigateBack on the given BosV2ApplicationActivity.
 */
package au.com.valrevan.banking.selralor.view.activity

private class PreviousPageAction(private val receiver: BosV2ApplicationActivity) : Function0<Unit> {
    override operator fun invoke() {
        callTarget()
    }

    fun callTarget() {
        receiver.onNavigateBack()
    }
}
