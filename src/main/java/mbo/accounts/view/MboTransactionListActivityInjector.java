/*
 * Sets each injected dependency of MboTransactionListActivity through its setter, one static
 * method per dependency. Each method only forwards the value, so what gets injected and in what
 * order is up to the caller.
 */
package mbo.accounts.view;

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionListActivity;

/**
 * The generated field setters that MboTransactionListComponent.java calls, written from the
 * injected fields of the activity it names.
 */
public final class MboTransactionListActivityInjector {
    private MboTransactionListActivityInjector() {
    }

    /**
     * The method's name differs from what it sets: the value goes to setActivityIntentFactory.
     */
    public static void injectTransactionListDependency(MboTransactionListActivity instance, app.intents.ActivityIntentFactory value) {
        instance.setActivityIntentFactory(value);
    }

    public static void injectViewModelFactory(MboTransactionListActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setViewModelFactory(value);
    }

    public static void injectAttachmentsViewModelFactory(MboTransactionListActivity instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setAttachmentsViewModelFactory(value);
    }

    /**
     * Unlike the other two view model factories, this one is a ViewModelFactory2 typed to
     * WallpaperViewModel.
     */
    public static void injectWallpaperViewModelFactory(MboTransactionListActivity instance,
            app.util3.ViewModelFactory2<app.wallpaper2.WallpaperViewModel> value) {
        instance.setWallpaperViewModelFactory(value);
    }

    public static void injectFeatureFlags(MboTransactionListActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }
}
