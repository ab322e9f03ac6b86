/*
 * Static helpers that write dependencies straight into BaseActivity fields, called by components
 * such as UserAccountComponent during injection. The parameter type, not the method name, tells
 * which field each method fills: injectRouter sets sessionManager, injectLogger stores a
 * FeatureToggle in configProvider, and injectImageLoader sets apiDeprecationManager.
 */
package au.com.valrevan.view;

import activity.ActivityLauncher;
import analytics2.Analytics;
import api.deprecation.ApiDeprecationTrackerImpl;
import app.flags.FeatureToggle;
import app.intents2.AppNavigator;
import app.resources5.ForegroundActivityTracker;
import app.session.AppEnvironment;
import app.session.SessionManager;

public final class ActivityFieldInjector {

    /**
     * These are plain field writes with no null check, so callers such as UserAccountComponent
     * check values before passing them in.
     */
    public static void injectNavigator(BaseActivity instance, ActivityLauncher supplier) {
        instance.activityLauncher = supplier;
    }


    public static void injectAnalytics(BaseActivity instance, ForegroundActivityTracker supplier) {
        instance.eventLogger = supplier;
    }


    public static void injectFeatureFlags(BaseActivity instance, Analytics supplier) {
        instance.analytics = supplier;
    }


    public static void injectImageLoader(BaseActivity instance, ApiDeprecationTrackerImpl supplier) {
        instance.apiDeprecationManager = supplier;
    }


    public static void injectSettings(BaseActivity instance, AppNavigator supplier) {
        instance.appNavigator = supplier;
    }


    public static void injectLogger(BaseActivity instance, FeatureToggle supplier) {
        instance.configProvider = supplier;
    }


    public static void injectPreferences(BaseActivity instance, AppEnvironment supplier) {
        instance.environment = supplier;
    }


    public static void injectRouter(BaseActivity instance, SessionManager supplier) {
        instance.sessionManager = supplier;
    }
}
