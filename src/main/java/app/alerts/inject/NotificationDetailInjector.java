/*
 * Static setters write an image loader, an intent navigator and a saved-state view model factory
 * straight into fields of NotificationDetailActivity; nothing is checked or stored here, so the
 * calls can run in any order and a null argument leaves its field null.
 */
package app.alerts.inject;

import image.api.ImageLoader;

import app.intents2.IntentNavigator;

import app.util3.SavedStateFactory;

import au.com.valrevan.alerts.view.activity.NotificationDetailActivity;

public final class NotificationDetailInjector {
    public static void setFirstDependency(final NotificationDetailActivity activity, final ImageLoader imageLoader) {
        activity.imageLoader = imageLoader;
    }

    public static void setSecondDependency(final NotificationDetailActivity activity, final IntentNavigator appHelper) {
        activity.appHelper = appHelper;
    }

    public static void setThirdDependency(final NotificationDetailActivity activity, final SavedStateFactory.Factory<?> viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
