/*
 * Builds a contact search presenter from the caller's analytics, contacts source and UI scheduler,
 * adding a new DefaultSearchSource on each call.
 */
package app.injection

import analytics2.Analytics
import app.contacts.ContactSearch
import app.payee2.ContactSearchPresenter
import app.payee2.PayeeContactSearchPresenter
import app.search2.DefaultSearchSource
import io.reactivex.Scheduler

class PayIdContactsPresenterFactory {
    fun createContactsPayIdPresenter(analytics: Analytics, contactsRepository: ContactSearch, uiScheduler: Scheduler): PayeeContactSearchPresenter {
        return ContactSearchPresenter(analytics, contactsRepository, DefaultSearchSource(), uiScheduler)
    }
}
