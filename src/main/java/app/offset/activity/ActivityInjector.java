/*
 * Static setters, each writing one supplied collaborator straight into a field of an
 * OffsetApplicationActivity; nothing is checked or copied, so a null argument leaves that field
 * null.
 */
package app.offset.activity;

import app.intents2.IntentNavigator;
import app.offset.navigation.OffsetFlowNavigator;
import app.offset3.OffsetApplicationViewModel;
import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.offset.view.activity.OffsetApplicationActivity;

/** Sets the offset application activity's own injected fields. */
public final class ActivityInjector {
    /**
     * The private constructor keeps this class from being instantiated, so it is used only through
     * its static methods.
     */
    private ActivityInjector() {
    }

    public static void injectAppNavigator(OffsetApplicationActivity instance, OffsetFlowNavigator navigator) {
        instance.offsetAnalytics = navigator;
    }

    public static void injectAppState(OffsetApplicationActivity instance, IntentNavigator navigator) {
        instance.bankingAppNavigator = navigator;
    }

    public static void injectViewModelFactory(OffsetApplicationActivity instance, ViewModelFactory2<OffsetApplicationViewModel> factory) {
        instance.offsetViewModelFactory = factory;
    }
}
