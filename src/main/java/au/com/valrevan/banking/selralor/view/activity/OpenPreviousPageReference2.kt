/*
 * A function object that, when invoked, calls onNavigateBack on the given
 * BosV2ApplicationActivity.
 */
package au.com.valrevan.banking.selralor.view.activity

private class OpenPreviousPageReference2(private val receiver: BosV2ApplicationActivity) :
    Function0<Unit> {
    override operator fun invoke() {
        callTarget()
    }

    fun callTarget() {
        receiver.onNavigateBack()
    }
}
