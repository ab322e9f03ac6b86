/*
 * Lists selectable card items in a RecyclerView whose adapter receives list updates from the
 * injected BaseSelectCardsPresenter through smootherImpl. The presenter is bound in onResume and
 * unbound in onPause. An item click listener is installed and removed at those same points. It
 * forwards whether an item was added and which card was selected. The presenter and adapter
 * outlive the view; the RecyclerView is bound again in each onCreateView.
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
import app.contact.BaseSelectCardsPresenter
import app.diff.ItemListDiffer
import app.resources.trip.TripIds
import app.resources.trip.TripLayouts
import app.trip.SmootherView
import app.trip.TripItemClickListenerBase
import app.trip.cards.CardSelectable
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import javax.inject.Inject

/**
 * used to display cards available to user
 */
class CardsFragment : BaseTripFragment(), SmootherView {

    @Inject
    lateinit var presenter: BaseSelectCardsPresenter

    lateinit var recycleView: RecyclerView

    /**
     * One adapter per fragment instance; initRecyclerView attaches it to each new RecyclerView, so
     * recycleView must be assigned first.
     */
    private val adapter = ItemAdapter()

    override val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>> get() = adapter

    private fun initRecyclerView() {
        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(activity)
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater
            .inflate(TripLayouts.fragmentTripCards, container, false)
            .apply {
                recycleView = this.findViewById(TripIds.recyclerView)
                initRecyclerView()
            }

    override fun onPause() {
        super.onPause()
        // Removing the listener before detaching keeps clicks from reaching the presenter while it
        // has no view.
        adapter.removeOnItemClickListener()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, not only on the first display.
        ScreenTracker.track(Screen.m_notify_travel_cards_taking)
        presenter.onAttach(this)
        adapter.setOnItemClickListener(object : TripItemClickListenerBase() {
            override fun onItemAdded(added: Boolean) {
                presenter.onAddedChanged(added)
            }

            override fun onCardSelectionChanged(cardSelectable: CardSelectable) {
                presenter.selectCard(cardSelectable)
            }
        })
    }
}
