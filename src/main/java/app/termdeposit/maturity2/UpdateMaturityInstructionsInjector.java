/*
 * Static setters that each assign one dependency to a field of an
 * UpdateMaturityInstructionsActivity. Ten distinct fields are written. Six setters take a
 * SavedStateFactory.Factory<Object>, two take an AssistedFactory over MaturityInstructionsStore,
 * one takes a FeatureFlags and one takes an IntentNavigator. None checks or returns anything, so a
 * null argument is stored as given. The calls are independent of one another because no two write
 * the same field.
 */
package app.termdeposit.maturity2;

import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsActivity;

import app.intents2.IntentNavigator;

import app.core.FeatureFlags;

import app.util3.SavedStateFactory;

import app.di9.SharableSavedStateViewModelFactory;

public final class UpdateMaturityInstructionsInjector {
    /**
     * Writes atMaturityViewModelFactory. All six Factory-typed setters share one parameter type
     * and each writes a different field. Swapping two calls would hand the activity the wrong
     * factory with no compile error.
     */
    public static void injectPrimaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.atMaturityViewModelFactory = factory;
    }

    /**
     * Writes changeTermDetailsViewModelFactory. This setter and injectCancelListener take the same
     * AssistedFactory type, so those two can also be swapped unnoticed.
     */
    public static void injectSelectionListener(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SharableSavedStateViewModelFactory.AssistedFactory<?, MaturityInstructionsStore> assistedFactory) {
        updateMaturityInstructionsActivity.changeTermDetailsViewModelFactory = assistedFactory;
    }

    public static void injectCancelListener(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SharableSavedStateViewModelFactory.AssistedFactory<?, MaturityInstructionsStore> assistedFactory) {
        updateMaturityInstructionsActivity.closeTdAccountViewModelFactory = assistedFactory;
    }

    /**
     * The FeatureFlags value is stored in the field named injectedService.
     */
    public static void injectRepository(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, FeatureFlags featureFlags) {
        updateMaturityInstructionsActivity.injectedService = featureFlags;
    }

    public static void injectSecondaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.instructionsSubmitViewModelFactory = factory;
    }

    public static void injectTertiaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.instructionsSuccessViewModelFactory = factory;
    }

    public static void injectQuaternaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.myInstructionsViewModelFactory = factory;
    }

    /**
     * Stores the IntentNavigator in the activity's navigator field.
     */
    public static void injectFormatter(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, IntentNavigator intentNavigator) {
        updateMaturityInstructionsActivity.navigator = intentNavigator;
    }

    public static void injectQuinaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.reinvestmentOptionsViewModelFactory = factory;
    }

    public static void injectSenaryCallback(UpdateMaturityInstructionsActivity updateMaturityInstructionsActivity, SavedStateFactory.Factory<Object> factory) {
        updateMaturityInstructionsActivity.viewModelFactory = factory;
    }
}
