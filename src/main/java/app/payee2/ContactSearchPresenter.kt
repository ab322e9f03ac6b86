/*
 * Drives a contact search screen: attaching records a screen view and asks the view whether search
 * is available, and only a true answer starts the pipeline in observeSearchResults. Typed text
 * goes into searchSubject, is debounced, and is switched into repository searches. Each result is
 * paired with the latest text and turned into list items by layoutManager before reaching the view
 * on uiScheduler. Subscriptions go to addToComposite so the base presenter holds them. Selecting a
 * contact either shows its single detail at once or offers a choice of details.
 */
package app.payee2

import Ju.r0
import analytics2.Analytics
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.contacts.Contact
import app.contacts.ContactSearch
import app.payee.view.ContactSearchView
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.search2.SearchSource
import au.com.valrevan.telrario.item.BaseItem
import reactive.Scheduler
import subjects.BehaviorSubject
import sw.I
import sw.U
import sw.V
import sw.b0
import sw.s
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Presents the contacts that match the user's search text.
 */
class ContactSearchPresenter(
        private val analytics: Analytics,
        private val contactsRepository: ContactSearch,
        private val layoutManager: SearchSource,
        private val uiScheduler: io.reactivex.Scheduler) : PayeeContactSearchPresenter() {
    /**
     * Receives every text change from onSearchTextChanged and feeds both text streams built in
     * observeSearchResults.
     */
    private val searchSubject: BehaviorSubject<String> =
            BehaviorSubject.z1("")

    override fun onAttach(view: ContactSearchView) {
        super.onAttach(view)
        analytics.trackScreenOnly(ScreenName.PAYMENTS_PAYEE_VIA_CONTACTS.label)
        val permissionCheck = view.isSearchAvailable()
        // The observer holds the view and this presenter so its Boolean answer can start
        // observeSearchResults or show the blank state; its subscription is also registered
        // through addToComposite.
        permissionCheck.subscribe(PermissionObserver(view, this, analytics))
    }

    override fun onSearchTextChanged(searchText: String) {
        searchSubject.onNext(searchText)
    }

    override fun onContactDetailSelected(contact: Contact, detail: String) {
        view?.showDetailMessage(detail)
    }

    override fun onContactSelected(contact: Contact) {
        // All of the contact's phone numbers and emails as one list
        val contactDetails = contact.primaryPhoneNumber.s()
                .U(contact.otherPhoneNumbers)
                .V(contact.primaryEmail)
                .U(contact.otherEmails)
                .I()
                .b0()

        // Exactly one detail is shown straight away; zero or several details go to the options
        // view together with the contact.
        if (contactDetails.size == 1) {
            view?.showDetailMessage(contactDetails.r0())
        } else {
            view?.showContactOptions(contact, contactDetails)
        }
    }

    override fun onClearSearch() {
        view?.showBlankState()
    }

    /**
     * Start listening for the user's search text and, as it changes, retrieve the contacts that
     * match the search text before displaying the response on the ui thread.
     */
    fun observeSearchResults() {
        // Only text that stays unchanged for 250 ms reaches the repository, so typing three
        // letters quickly triggers one search rather than three.
        val searchTextChanges =
                searchSubject
                        .distinctUntilChanged()
                        .debounce(250, TimeUnit.MILLISECONDS)
        // combineLatest pairs the undebounced text with the latest search result, so items are
        // rebuilt with the newest text before its own search returns; nothing is emitted until the
        // first search completes, and switchMapSingle drops an older search once newer text
        // arrives.
        Observable.combineLatest(
                searchSubject.distinctUntilChanged(),
                searchTextChanges.switchMapSingle(this::searchContacts),
                this::combineContacts)
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Pair<List<Contact>, List<BaseItem<*, *>>>>() {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(searchData: Pair<List<Contact>, List<BaseItem<*, *>>>) {
                        // Only the list items reach the view; the raw contact list in the pair is
                        // not used here.
                        view?.updateContent(searchData.second.toMutableList())
                    }
                })
    }

    private fun searchContacts(searchText: String): Single<List<Contact>> = contactsRepository.search(searchText)

    private fun combineContacts(
            searchText: String,
            contacts: List<Contact>): Pair<List<Contact>, List<BaseItem<*, *>>> {
        // The no-results text is read from the view at combine time and is null when no view is
        // attached.
        return contacts to layoutManager.searchItems(
                contacts,
                searchText,
                view?.getResourceString(ResourceIds.contactSearchNoResults)
        )
    }

    class PermissionObserver(
            private val view: ContactSearchView,
            private val presenter: ContactSearchPresenter,
            analytics: Analytics?
    ) : AnalyticsSingleObserver<Boolean>(analytics) {
        override fun onSubscribe(d: Disposable) {
            presenter.addToComposite(d)
        }

        override fun onSuccess(isSearchAvailable: Boolean) {
            onPermissionResult(isSearchAvailable)
        }

        fun onPermissionResult(isSearchAvailable: Boolean) {
            if (isSearchAvailable) {
                presenter.observeSearchResults()
            } else {
                view.showBlankState()
            }
        }
    }

    companion object
}
