/*
 * Wires a SplashActivity: a builder collects a LaunchPresenterFactory and an AppComponent, and
 * build() returns an injector whose inject call fills the activity's fields. Each injection sets
 * eight base fields from AppComponent accessors through ActivityFieldInjector. It then builds the
 * launch presenter via HomeComponentFactory and hands it to SplashActivityInjector. Only the two
 * builder values are stored; every dependency is fetched from AppComponent again on each
 * injection.
 */
package app.launch.di;

import app.di.AppComponent;

import app.activity.inject.SplashActivityInjector;

import au.com.valrevan.launch.view.activity.SplashActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

import launch.presenter.GeofenceAirportNotificationPresenter;

public final class SplashComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Built only by Builder.build. Its two final fields never change afterwards and serve every
     * inject call on this instance.
     */
    private static final class SplashComponentImpl implements app.launch.di.SplashActivityInjector {
        private final AppComponent dependencies;
        private final LaunchPresenterFactory appModule;
        private final SplashComponentImpl selfReference = this;

        @Override
        public void inject(SplashActivity splashActivity) {
            injectSplashActivity(splashActivity);
        }

        /**
         * Every AppComponent accessor is called again on each invocation. Arguments are passed in
         * the exact order of createHomeComponent's parameters, and several names differ between
         * the two, e.g. notificationService feeds mBNotificationManager.
         */
        GeofenceAirportNotificationPresenter createDependencies() {
            // Beyond the javadoc's example, uiScheduler() feeds kotlinCoroutineHelper,
            // keyValueStore2() feeds creditCardsPreferences and accountApi() feeds
            // configConstantsApi. Each accessor result passes through e_2.d before it is
            // forwarded.
            return HomeComponentFactory.createHomeComponent(this.appModule, e_2.d(this.dependencies.userService()), e_2.d(this.dependencies.typedPreferences()), e_2.d(this.dependencies.tokenProvider()), e_2.d(this.dependencies.macUserAccountEnvironment()), e_2.d(this.dependencies.macUserAccountRepository()), e_2.d(this.dependencies.authorisationRepository()), e_2.d(this.dependencies.sessionManager()), e_2.d(this.dependencies.keyValueStore2()), e_2.d(this.dependencies.accountApi()), e_2.d(this.dependencies.notificationService()), e_2.d(this.dependencies.inAppCardService()), e_2.d(this.dependencies.encryptedRepository()), e_2.d(this.dependencies.analytics()), e_2.d(this.dependencies.uiScheduler()), e_2.d(this.dependencies.shortcutRefresher()), e_2.d(this.dependencies.featureFlags()), e_2.d(this.dependencies.countryLookup()), e_2.d(this.dependencies.intentNavigator()), e_2.d(this.dependencies.activityIntentFactory()));
        }

        private SplashComponentImpl(LaunchPresenterFactory launchPresenterFactory, AppComponent appComponent) {
            this.appModule = launchPresenterFactory;
            this.dependencies = appComponent;
        }

        /**
         * Returns the activity it was given. Several injector names differ from the accessor they
         * receive: injectRouter gets sessionManager(), injectFeatureFlags gets analytics() and
         * injectAnalytics gets analyticsTracker(). WelcomeComponent uses the same pairings.
         */
        private SplashActivity injectSplashActivity(SplashActivity splashActivity) {
            ActivityFieldInjector.injectRouter(splashActivity, e_2.d(this.dependencies.sessionManager()));
            ActivityFieldInjector.injectPreferences(splashActivity, e_2.d(this.dependencies.preferences()));
            ActivityFieldInjector.injectFeatureFlags(splashActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(splashActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(splashActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(splashActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(splashActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(splashActivity, e_2.d(this.dependencies.imageLoader()));
            // Set last, and built afresh through createDependencies on every injection, so each
            // injected activity gets the result of its own create call.
            SplashActivityInjector.injectLaunchPresenter(splashActivity, createDependencies());
            return splashActivity;
        }
    }

    public static final class Builder {
        private LaunchPresenterFactory appModule;
        private AppComponent componentDependencies;

        /**
         * Setters overwrite any earlier value, so the order of calls does not matter and the last
         * call wins. Each value passes through e_2.b before it is stored.
         */
        public Builder launchPresenterFactory(LaunchPresenterFactory launchPresenterFactory) {
            this.appModule = e_2.b(launchPresenterFactory);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.componentDependencies = e_2.b(appComponent);
            return this;
        }

        /**
         * Both values go to e_2.a with their class before the component is made. Unlike
         * WelcomeComponent's builder, neither value has a default.
         */
        public app.launch.di.SplashActivityInjector build() {
            e_2.a(this.appModule, LaunchPresenterFactory.class);
            e_2.a(this.componentDependencies, AppComponent.class);
            return new SplashComponentImpl(this.appModule, this.componentDependencies);
        }

        private Builder() {
        }
    }
}
