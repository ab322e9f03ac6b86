/*
 * Shows a search field over a list and links them to ContactDetailsPresenter through
 * TripItemsView. Text typed into edt goes through textWatcher into querySubject, which is exposed
 * as searchQuery, and the presenter sends result lists back through showItems into the adapter.
 * The text watcher, item click listener and scroll listener are added in onResume and removed in
 * onPause, alongside presenter attach and detach, so no input reaches the presenter while paused.
 * The presenter's state goes through the saved-instance Bundle in onSaveInstanceState and
 * onCreate.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import androidx.recyclerview.widget.w1

import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText

import Gu.a_2
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.contact.ContactDetailsPresenter
import au.com.valrevan.R
import app.trip.TripCountryBaseViewHolder
import app.trip.TripItemsView
import app.util3.hideKeyboard
import javax.inject.Inject
import io.reactivex.Observable

class WhereToFragment : BaseTripFragment(), TripItemsView {

    @Inject
    lateinit var presenter: ContactDetailsPresenter

    lateinit var edt: TextInputRobotoEditText
    lateinit var recycleView: RecyclerView
    lateinit var imgClear: View

    /**
     * Created with the fragment, not the view, so it keeps its items when the view is recreated
     * and setupRecycler binds it again.
     */
    private val adapter: ItemAdapter = ItemAdapter()
    /**
     * Starts with an empty string; gets every non-null text change while textWatcher is attached.
     */
    private val querySubject: a_2<String> = a_2.z1("")

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Fires once each time a drag begins; idle and settling states are ignored.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                presenter.onPhoneCleared()
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let { querySubject.onNext(it.toString()) }
        }
    }

    private fun setupRecycler() {
        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Returns querySubject itself, unfiltered, so every non-null text change reaches subscribers.
     */
    override val searchQuery: Observable<String>
        get() = querySubject

    override fun showEmptyState() {
        // Clearing the text is itself a change, so while textWatcher is attached this also sends
        // "" to searchQuery.
        edt.setText("")
    }

    override fun hideLoading() {
        imgClear.visibility = View.INVISIBLE
    }

    override fun showItems(items: List<BaseItem<*, *>>) {
        adapter.update(items)
    }

    override fun showRetry() {
        // Posted on the view's queue with a 200 ms delay instead of running at once.
        recycleView.postDelayed({ recycleView.w1(0) }, 200)
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun showContent() {
        imgClear.visibility = View.VISIBLE
    }

    override fun hideContent() {
        requireActivity().hideKeyboard(edt)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation and goes to the presenter as is.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflaterView = inflater.inflate(R.layout.trip_where_to, container, false)
        edt = inflaterView.findViewById(R.id.txt_search)
        recycleView = inflaterView.findViewById(R.id.view_recycler)
        imgClear = inflaterView.findViewById(R.id.img_clear)
        // The clear icon calls loadCountries; it does not touch edt's text here.
        imgClear.setOnClickListener { presenter.loadCountries() }
        setupRecycler()
        return inflaterView
    }

    override fun onPause() {
        super.onPause()
        // Undoes each registration made in onResume, so a resume/pause cycle never stacks
        // duplicate listeners.
        edt.removeTextChangedListener(textWatcher)
        adapter.removeOnItemClickListener()
        recycleView.n1(scrollListener)
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_notify_travel_whereto)
        presenter.onAttach(this)
        // A new click listener is made on each resume and released in onPause.
        adapter.setOnItemClickListener(object : TripCountryBaseViewHolder() {
            override fun onCountryRemoved(countryPhoneExtension: CountryPhoneExtension) {
                presenter.selectCountry(countryPhoneExtension)
            }

            override fun onClick(position: Int) {
                presenter.onClick(position)
            }
        })
        edt.addTextChangedListener(textWatcher)
        recycleView.n(scrollListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into outState, and onCreate later reads that same Bundle back
        // through restoreInstanceState.
        presenter.saveInstanceState(outState)
    }
}
