package au.com.valrevan.banking.ntb.navigator

import android.widget.Toast
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.flow.StepProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.widget.ToastHelper
import fu.b_2
import fu.v_2

/**
 * What an application step page asks of the screen that hosts it: moving between steps, closing
 * the flow, reporting a submitted application and showing messages. The host activity implements
 * it, and BaseApplicationFragment hands each call on to its activity.
 */
interface NtbApplicationPageManager : StepProvider {

    /**
     * True when the host has already put this overlay on screen, so the page must not show its own
     * dialog for it. Hosts that show no overlays of their own keep this answer: none is shown.
     */
    fun isOverlayShown(overlayDetails: OverlayDetails?): Boolean = false

    /** Loads the given step and presents it. */
    fun getStepScreen(step: ApplicationStep): b_2

    /** Moves the UI on once the application has been submitted. */
    fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean)

    /** Leaves the flow, then opens what the close type names (a new or resumed application, ...). */
    fun closeFlow(closeType: CloseType)

    /** The step the flow is on. */
    fun observeCurrentStep(): v_2<ApplicationStep>

    /** Shows the current step again. */
    fun resetStep()

    /** Shows a toast of the given type. */
    fun showToast(message: String, type: ToastHelper.ToastType, duration: Int = Toast.LENGTH_LONG)
}
