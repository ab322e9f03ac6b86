/*
 * A function object that, when invoked, calls onClickNext on the given ZalneVelViewModel.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.ZalneVelViewModel

private class ClickNextAction(private val receiver: ZalneVelViewModel) : Function0<Unit> {
    override operator fun invoke() {
        callTarget()
    }

    fun callTarget() {
        receiver.onClickNext()
    }
}
