/*
 * Contract a trip presenter uses to render a TripStep, set button and toolbar text, and show a
 * logo, errors or progress before dismissing. It also hands back Resources and Context, which the
 * presenter can pass to TripStep.getTitle and getSubtitle.
 */
package app.trip

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import au.com.valrevan.mvp.MvpView

interface TripStepView : MvpView {
    fun showStep(matchingStep: TripStep)

    fun dismiss()

    fun setButtonTitle(btnTitle: String)

    fun setToolbarTitle(toolbarTitle: String)

    fun onSuccess()

    fun showLogo(bitmap: Bitmap?)

    fun showError(message: String)

    fun showError2(message: String)

    /**
     * Lets the presenter ask the view whether the current step's input allows moving on.
     */
    fun canContinue(): Boolean

    fun getResources(): Resources
    fun getContext(): Context

    fun setCanNavigateBack(canNavigateBack: Boolean)

    /**
     * Both argument and result are nullable, so callers must handle a missing dial code.
     */
    fun getCountryDialCode(countryCode: String?): Int?

    fun showProgressBar()
}
