/*
 * A function object that, when invoked, calls clearError on the given ZalneVelViewModel to hide
 * its error.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.ZalneVelViewModel

private class HideErrorReference2(private val receiver: ZalneVelViewModel) : Function0<Unit> {
    override operator fun invoke() {
        callTarget()
    }

    fun callTarget() {
        receiver.clearError()
    }
}
