/*
 * Static setters that place already-built collaborators into fields of a
 * SelfServiceAccountClosureActivity instance. The collaborators are one FeatureFlags object, one
 * IntentNavigator and five SavedStateFactory.Factory<Object> values. Each method writes exactly
 * one field and returns nothing, so callers choose the order and may call a method again to
 * replace a value. No argument is checked, so a null passed in is stored as is.
 */
package accountclosure2;

import au.com.valrevan.banking.termdeposit.accountclosure.SelfServiceAccountClosureActivity;

import app.intents2.IntentNavigator;

import app.core.FeatureFlags;

import app.util3.SavedStateFactory;

/**
 * Has no fields and only static methods, so it is used without creating an instance.
 */
public final class AccountClosureInjector {

    public static void injectAccountClosureViewModelFactory(SelfServiceAccountClosureActivity instance, SavedStateFactory.Factory<Object> selfServiceAccountClosurePresenterFactory) {
        instance.accountClosureViewModelFactory = selfServiceAccountClosurePresenterFactory;
    }

    public static void injectFeatures(SelfServiceAccountClosureActivity instance, FeatureFlags featureFlags) {
        instance.features = featureFlags;
    }

    public static void injectMBankingAppNavigator(SelfServiceAccountClosureActivity instance, IntentNavigator intentNavigator) {
        instance.mBankingAppNavigator = intentNavigator;
    }

    /**
     * The five factory setters share one parameter type, so handing a factory to the wrong setter
     * still compiles; only the method name ties a factory to its field.
     */
    public static void injectTdCloseReviewInGraceViewModelFactory(SelfServiceAccountClosureActivity instance, SavedStateFactory.Factory<Object> tdCloseReviewInGracePresenterFactory) {
        instance.tdCloseReviewInGraceViewModelFactory = tdCloseReviewInGracePresenterFactory;
    }

    public static void injectTdClosureBeforeMaturityViewModelFactory(SelfServiceAccountClosureActivity instance, SavedStateFactory.Factory<Object> tdClosureBeforeMaturityPresenterFactory) {
        instance.tdClosureBeforeMaturityViewModelFactory = tdClosureBeforeMaturityPresenterFactory;
    }

    public static void injectTdClosureOptionsViewModelFactory(SelfServiceAccountClosureActivity instance, SavedStateFactory.Factory<Object> tdClosureOptionsPresenterFactory) {
        instance.tdClosureOptionsViewModelFactory = tdClosureOptionsPresenterFactory;
    }

    public static void injectTdClosureReviewAtMaturityViewModelFactory(SelfServiceAccountClosureActivity instance, SavedStateFactory.Factory<Object> tdClosureReviewAtMaturityPresenterFactory) {
        instance.tdClosureReviewAtMaturityViewModelFactory = tdClosureReviewAtMaturityPresenterFactory;
    }
}
