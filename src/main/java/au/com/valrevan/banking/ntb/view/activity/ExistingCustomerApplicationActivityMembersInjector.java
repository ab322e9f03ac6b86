/*
 * Static setters for ExistingCustomerApplicationActivity, one per field, each writing its argument
 * straight into the activity field. They make no checks: a null argument leaves the field null,
 * and calling a setter twice keeps only the last value. The fields must stay visible from this
 * package, because the setters assign them directly.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.presenter.NtbFlowPresenter2;

import app.di.AppComponentFactory;

import app.intents2.IntentNavigator;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.account.MacUserAccountRepository;

public final class ExistingCustomerApplicationActivityMembersInjector {
    public static void injectAppComponentProvider(ExistingCustomerApplicationActivity instance, AppComponentFactory appComponentProvider) {
        instance.appComponentProvider = appComponentProvider;
    }

    public static void injectBankingAppNavigator(ExistingCustomerApplicationActivity instance, IntentNavigator bankingAppNavigator) {
        instance.bankingAppNavigator = bankingAppNavigator;
    }

    public static void injectMacUserAccountEnvironment(ExistingCustomerApplicationActivity instance, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
        instance.macUserAccountEnvironment = macUserAccountEnvironment;
    }

    public static void injectMacUserAccountRepository(ExistingCustomerApplicationActivity instance, MacUserAccountRepository macUserAccountRepository) {
        instance.macUserAccountRepository = macUserAccountRepository;
    }

    /**
     * The presenter field is typed as NtbFlowPresenter2, so any replacement presenter must be
     * assignable to that type.
     */
    public static void injectPresenter(ExistingCustomerApplicationActivity instance, NtbFlowPresenter2 presenter) {
        instance.presenter = presenter;
    }

    /**
     * The resource provider is stored as given. The setters can run in any order because none of
     * them reads another field.
     */
    public static void injectResourceProvider(ExistingCustomerApplicationActivity instance, ApplicationResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
