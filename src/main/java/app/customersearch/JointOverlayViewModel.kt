/*
 * Supplies the overlay animation name for the hand-over screen by reading the applicant name
 * options for the flow's current step.
 */
package app.customersearch

import app.ntb.flow.FlowController
import ntb.flow.JointApplicantFlowContract
import selralor.viewmodel.BaseHandOverViewModel
import javax.inject.Inject

class JointOverlayViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val applicationResourceProvider: JointApplicantFlowContract,

    ) : BaseHandOverViewModel(ntbApplicationFlowNavigator,applicationResourceProvider) {

    /**
     * Takes the first value of the pair for the current step, so a first value of "second" gives
     * "second_joint_overlay_animation".
     */
    override fun getOverlayAnimation(): String =
        applicationResourceProvider.getApplicantNameOptions(
            ntbApplicationFlowNavigator.getCurrentStepSync()
        ).first.let { "${it}_joint_overlay_animation" }
}
