/*
 * Soft-lock screen whose dependencies are wired from the lock time window. newInstance passes the
 * start and end times through the base arguments, and setSoftLockWindow builds a component around
 * them and injects this fragment.
 */
package au.com.valrevan.mfa.view.activity

import app.inject.DaggerActivityComponent as SoftLockComponent
import app.inject.TimeWindowPresenterFactory
import mfa.fragment.SoftLockFragment as BaseSoftLockFragment
import app.util3.getAppComponent as appModule

class SoftLockFragment : BaseSoftLockFragment() {

    override fun setSoftLockWindow(
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        // Each call builds a new component from the app module and a TimeWindowPresenterFactory
        // for the given window, so the injected presenter reflects the latest start and end times.
        SoftLockComponent.builder().setAppModule(requireActivity().appModule())
            .setModule(
                TimeWindowPresenterFactory(
                    startTimeMs,
                    endTimeMs
                )
            ).build()
            .inject(this)
    }

    companion object {
        fun newInstance(
            timeMsSoftLockStart: Long,
            timeMsSoftLockEnd: Long
        ): SoftLockFragment {
            return SoftLockFragment().apply {
                arguments = BaseSoftLockFragment.createArguments(timeMsSoftLockStart, timeMsSoftLockEnd)
            }
        }
    }
}
