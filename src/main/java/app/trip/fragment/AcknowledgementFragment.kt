/*
 * Shows the trip acknowledgement screen as a list in a RecyclerView, which is fed by an injected
 * TripCardPresenter. The presenter is injected from the hosting TripPlannerActivity when the
 * fragment attaches. It is bound in onResume and unbound in onPause. While bound, it drives the
 * screen through the AuthCodeView callbacks and through smootherImpl. Taps on contact, article and
 * expand rows come back through a listener that exists only while the fragment is resumed.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.Screen
import app.analytics.ScreenTracker
import app.contact.TripCardPresenter
import app.diff.ItemListDiffer
import app.resources.trip.TripIds
import app.resources.trip.TripLayouts
import app.trip.AuthCodeView
import app.trip.TripSummaryListenerBase
import app.util3.openAuthLink
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.trip.model.Article
import intents.dialPhone
import intents.openLink as openUrl
import javax.inject.Inject

/**
 * Displays the trip acknowledgement list
 */

class AcknowledgementFragment : BaseTripFragment(), AuthCodeView {

    @Inject
    lateinit var presenter: TripCardPresenter

    lateinit var recycleView: RecyclerView

    /**
     * Created once per fragment instance, so it outlives a recreated view; onCreateView attaches
     * it again to each new RecyclerView.
     */
    private val adapter = ItemAdapter()

    override fun showAuthAppPackage(authAppPackage: String) {
        requireBaseActivity.openPlayStore(authAppPackage)
    }

    private fun initRecyclerView() {
        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(activity)
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun showUrl(url: String) {
        activity?.let { openUrl(it, url) }
    }

    override fun showAuthCode(authCode: String) {
        val act = activity
        if (act != null) {
            act.openAuthLink(authCode)
        }
    }

    override fun showInvalidPhoneNumber(phoneNumber: String) {
        val activity = activity
        if (activity != null) {
            dialPhone(activity, phoneNumber)
        }
    }

    /**
     * Exposes the adapter as the diff update callback, so item list updates land directly in the
     * adapter shown by the recycler.
     */
    override val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>> get() = adapter

    /**
     * Injection runs before the base attach handling, so presenter is already set by then; the
     * cast throws if the host is not a TripPlannerActivity.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater
            .inflate(TripLayouts.fragmentTripAcknowledgement, container, false)
            .apply {
                recycleView = this.findViewById(TripIds.recyclerView)
                initRecyclerView()
            }

    override fun onPause() {
        super.onPause()
        adapter.removeOnItemClickListener()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.track(Screen.m_notify_travel_acknowledgement)
        presenter.onAttach(this)
        // The listener is installed on each resume and removed on pause, so taps reach the
        // presenter only while it is attached.
        adapter.setOnItemClickListener(object : TripSummaryListenerBase() {
            override fun onContactUsClicked() {
                presenter.clearSelection()
            }

            override fun onArticleClicked(article: Article) {
                presenter.selectArticle(article)
            }

            override fun onExpandToggled(expand: Boolean) {
                presenter.setExpanded(expand)
            }
        })
    }
}
