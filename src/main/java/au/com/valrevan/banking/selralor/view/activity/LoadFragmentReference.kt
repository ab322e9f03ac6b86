/*
 * Maps an application flow step to the fragment the activity builds for it, delegating fully to
 * createStepFragment.
 */
package au.com.valrevan.banking.selralor.view.activity

import androidx.fragment.app.Fragment
import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep

private class LoadFragmentReference(private val activity: BosV2ApplicationActivity) :
    (NtbApplicationFlowStep) -> Fragment {
    override fun invoke(step: NtbApplicationFlowStep) = activity.createStepFragment(step)
}
