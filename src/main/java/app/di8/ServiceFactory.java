/*
 * Turns six given services into an AccountSearchPresenter by forwarding them to a
 * PaymentViewModelFactory; the class itself holds no state.
 */
package app.di8;

import analytics2.Analytics;

import app.payee3.PaymentManager;

import app.payment.presenter.AccountSearchPresenter;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import eu.Factory;
import eu.Preconditions;

import fu.u_2;

public final class ServiceFactory implements Factory<AccountSearchPresenter> {

    /**
     * Both thread arguments have type u_2 and go to the factory as main thread then IO thread, so
     * swapping them at a call site still compiles.
     */
    public static AccountSearchPresenter create(PaymentViewModelFactory factory, PaymentManager payeeManager, Analytics firebaseManager,
                                                u_2 mainThread, u_2 ioThread, MiawRepository miawRepository) {
        return Preconditions.e(factory.create(payeeManager, firebaseManager, mainThread, ioThread, miawRepository));
    }

}
