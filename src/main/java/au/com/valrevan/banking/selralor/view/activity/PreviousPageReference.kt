/*
 * A function object that, when invoked, forwards to onNavigateBack on BosV2ApplicationActivity.
 */
package au.com.valrevan.banking.selralor.view.activity

private class PreviousPageReference(private val receiver: BosV2ApplicationActivity) : Function0<Unit> {
    override operator fun invoke() {
        callTarget()
    }

    fun callTarget() {
        receiver.onNavigateBack()
    }
}
