/*
 * Wires ten dependencies into a PayToActivity, assigning each one to its own public field with no
 * checks. Because the fields differ, the calls can be made in any order, and a repeated call keeps
 * the last value. Four of the methods take the same SavedStateFactory.Factory<Object> type. Three
 * take ViewModelFactory2 with different type arguments, and the rest take single helper objects.
 */
package app.payto.inject;

import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.token.TokenProvider;
import app.util3.SavedStateFactory;
import app.util3.ViewModelFactory2;
import app.wallpaper2.WallpaperViewModel;
import payto.viewmodel.PayToMandateViewModel;
import payto.viewmodel.PayToNavigationViewModel;

import au.com.valrevan.banking.payto.view.activity.PayToActivity;

public final class PayToInjectors {

    /**
     * The four Dispatcher methods share one parameter type, so the compiler cannot catch a swapped
     * factory. Primary fills agreementDetailsViewModelFactory, secondary fills
     * agreementsListViewModelFactory, tertiary fills amendFromAccountViewModelFactory and
     * quaternary fills changeCompleteViewModelFactory.
     */
    public static void injectPrimaryDispatcher(
            PayToActivity pagerFragment,
            SavedStateFactory.Factory<Object> factory) {

        pagerFragment.agreementDetailsViewModelFactory = factory;
    }

    public static void injectSecondaryDispatcher(
            PayToActivity pagerFragment,
            SavedStateFactory.Factory<Object> factory) {

        pagerFragment.agreementsListViewModelFactory = factory;
    }

    public static void injectTertiaryDispatcher(
            PayToActivity pagerFragment,
            SavedStateFactory.Factory<Object> factory) {

        pagerFragment.amendFromAccountViewModelFactory = factory;
    }

    /**
     * The AuthenticatorMandatoryHelper is stored as given in authenticatorMandatoryHelper, and no
     * factory wraps it.
     */
    public static void injectAccountSource(PayToActivity payToActivity, AuthenticatorMandatoryHelper helper) {
        payToActivity.authenticatorMandatoryHelper = helper;
    }

    public static void injectQuaternaryDispatcher(
            PayToActivity pagerFragment,
            SavedStateFactory.Factory<Object> factory) {

        pagerFragment.changeCompleteViewModelFactory = factory;
    }

    public static void injectPayeeSource(PayToActivity payToActivity, IntentNavigator navigator) {
        payToActivity.navigator = navigator;
    }

    /**
     * The ViewModelFactory2 methods are kept apart by their type arguments; this one stores the
     * PayToNavigationViewModel factory in onboardingViewModelFactory.
     */
    public static void injectPayToRepository(
            PayToActivity payToActivity,
            ViewModelFactory2<PayToNavigationViewModel> viewModelFactory) {

        payToActivity.onboardingViewModelFactory = viewModelFactory;
    }

    public static void injectPayToFormProvider(
            PayToActivity payToActivity,
            ViewModelFactory2<PayToMandateViewModel> viewModelFactory) {

        payToActivity.payToViewModelFactory = viewModelFactory;
    }

    public static void injectPayToConfig(PayToActivity payToActivity, TokenProvider provider) {
        payToActivity.rsaRepository = provider;
    }

    public static void injectPayToNotifier(
            PayToActivity payToActivity,
            ViewModelFactory2<WallpaperViewModel> viewModelFactory) {

        payToActivity.wallpaperViewModelFactory = viewModelFactory;
    }
}
