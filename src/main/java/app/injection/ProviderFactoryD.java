/*
 * Builds a PayeeContactSearchPresenter by passing analytics, contact search and a scheduler to a
 * PayIdContactsPresenterFactory, then returning the result through e_2.e.
 */
package app.injection;

import app.payee2.PayeeContactSearchPresenter;
import fu.u_2;
import analytics2.Analytics;
import app.contacts.ContactSearch;
import eu.c_2;
import eu.e_2;

public final class ProviderFactoryD implements c_2<PayeeContactSearchPresenter> {
    public static PayeeContactSearchPresenter create(PayIdContactsPresenterFactory module, Analytics analytics, ContactSearch contactSearch, u_2 scheduler) {
        return e_2.e(module.createContactsPayIdPresenter(analytics, contactSearch, scheduler));
    }
}
