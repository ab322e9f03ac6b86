/*
 * Shows a fixed progress layout while the injected TripDatePresenter is bound between onResume and
 * onPause. It relays the presenter's navigation callbacks to the host activity.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contact.TripDatePresenter
import app.resources.trip.TripLayouts
import app.trip.TripNavigationView
import app.trip.TripStepView
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import javax.inject.Inject

/**
 * used to display progress bar while back-end processing happened.
 */

class ProgressBarFragment : BaseTripFragment(), TripNavigationView {

    @Inject
    lateinit var presenter: TripDatePresenter

    /**
     * Ignored when the host activity does not implement TripStepView.
     */
    override fun onNext() {
        (requireBaseActivity as? TripStepView)?.onSuccess()
    }

    /**
     * Shows the host's progress bar; like onNext, it does nothing when the host is not a
     * TripStepView.
     */
    override fun onCancel() {
        (requireBaseActivity as? TripStepView)?.showProgressBar()
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(TripLayouts.fragmentTripProgress, container, false)

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }
}
