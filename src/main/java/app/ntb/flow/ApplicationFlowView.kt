package app.ntb.flow

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.widget.ToastHelper
import io.reactivex.Completable
import io.reactivex.Single

/**
 * As a StepProvider the view exposes its own step. shouldShowOverlay returns false unless an
 * implementation overrides it, so overlays stay hidden by default.
 */
interface ApplicationFlowView : StepProvider {

    /** Generic Snack Bar trigger. */
    fun showToast(message: String, type: ToastHelper.ToastType = ToastHelper.ToastType.INFO,
                      duration: Int = 1)

    /** overlays. */
    @Suppress("UNUSED_PARAMETER")
    fun shouldShowOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails?): Boolean = false

    /** getStepScreen load step.
     * @param step: The step to load and present.
     * */
    fun getStepScreen(step: ApplicationStep): Completable

    /** reset step screen to the current. */
    fun resetStep()

    /** Observe step step. */
    fun observeCurrentStep(): Single<ApplicationStep>

    /** On application submission proceed the UI.
     * @param submitApplicationSuccess: submission response
     * */
    fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean)

    /** Supply the last response. */
    val submitResponse: NtbSubmitApplicationResponse?

    /** Flow controls.
     * @param closeType: open new or resume etc
     */
    fun closeFlow(closeType: CloseType = CloseType.CLOSE_ONLY)
}
