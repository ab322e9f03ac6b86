package accountclosure.ineligible

import accountclosure.AccountClosureStep
import android.os.Bundle
import au.com.valrevan.view.BaseFragment

/**
 * Base class for account closure step fragments.
 * Provides flow step argument and back press handling.
 */
abstract class AccountClosureFragment : BaseFragment() {

    /**
     * Handle back press. Override in subclasses for custom behavior.
     */
    open fun onBackPressed(): Boolean {
        // By default the back press is reported as not consumed.
        return false
    }

    /**
     * Replaces any existing arguments with a bundle holding only the step under
     * "argument_flow_step", and returns this fragment so it can be chained.
     */
    fun withFlowStep(step: AccountClosureStep): AccountClosureFragment = apply {
        arguments = Bundle().apply { putSerializable("argument_flow_step", step) }
    }

    companion object
}
