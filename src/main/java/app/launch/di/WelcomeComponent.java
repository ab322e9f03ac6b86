/*
 * Wires a WelcomeActivity the way SplashComponent wires its activity, but with a
 * BankingPresenterFactory and a LandingPresenter. The builder takes an AppComponent and an
 * optional factory. Inject sets the same eight base fields with the same accessor pairings, then
 * the presenter, then the navigator and environment fields through WelcomeActivityInjector. Only
 * the factory and the AppComponent are stored; everything else is fetched per injection.
 */
package app.launch.di;

import app.di.AppComponent;

import app.activity.inject.WelcomeActivityInjector;

import au.com.valrevan.launch.view.activity.WelcomeActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

import launch.presenter.LandingPresenter;

public final class WelcomeComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Created only by Builder.build, which first supplies a default factory when none was set, so
     * welcomeModule is never null here.
     */
    private static final class WelcomeComponentImpl implements app.launch.di.WelcomeActivityInjector {
        private final AppComponent dependencies;
        private final BankingPresenterFactory welcomeModule;
        private final WelcomeComponentImpl selfReference = this;

        @Override
        public void inject(WelcomeActivity welcomeActivity) {
            injectWelcomeActivity(welcomeActivity);
        }

        /**
         * Fetches three collaborators afresh on each call and builds the presenter through
         * WelcomeModuleFactory with the stored factory.
         */
        LandingPresenter createWelcomeDependencies() {
            return WelcomeModuleFactory.createComponent(this.welcomeModule, e_2.d(this.dependencies.intentNavigator()), e_2.d(this.dependencies.analytics()), e_2.d(this.dependencies.featureFlags()));
        }

        private WelcomeComponentImpl(BankingPresenterFactory bankingPresenterFactory, AppComponent appComponent) {
            this.welcomeModule = bankingPresenterFactory;
            this.dependencies = appComponent;
        }

        /**
         * The presenter is built before the navigator and environment fields are set.
         * intentNavigator() is read twice: once for the presenter and once for the activity's own
         * field.
         */
        private WelcomeActivity injectWelcomeActivity(WelcomeActivity welcomeActivity) {
            ActivityFieldInjector.injectRouter(welcomeActivity, e_2.d(this.dependencies.sessionManager()));
            ActivityFieldInjector.injectPreferences(welcomeActivity, e_2.d(this.dependencies.preferences()));
            ActivityFieldInjector.injectFeatureFlags(welcomeActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(welcomeActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(welcomeActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(welcomeActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(welcomeActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(welcomeActivity, e_2.d(this.dependencies.imageLoader()));
            WelcomeActivityInjector.injectWelcomePresenter(welcomeActivity, createWelcomeDependencies());
            WelcomeActivityInjector.injectMBankingAppNavigator(welcomeActivity, e_2.d(this.dependencies.intentNavigator()));
            WelcomeActivityInjector.injectMacUserAccountEnvironment(welcomeActivity, e_2.d(this.dependencies.macUserAccountEnvironment()));
            return welcomeActivity;
        }
    }

    public static final class Builder {
        private AppComponent dependencies;
        private BankingPresenterFactory welcomeModule;

        /**
         * Setters overwrite earlier values, passing each one through e_2.b first, so the last call
         * wins.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.dependencies = e_2.b(appComponent);
            return this;
        }

        public Builder bankingPresenterFactory(BankingPresenterFactory bankingPresenterFactory) {
            this.welcomeModule = e_2.b(bankingPresenterFactory);
            return this;
        }

        /**
         * A missing welcome module is replaced by a new BankingPresenterFactory, so
         * bankingPresenterFactory is optional. The dependencies get no default.
         */
        public app.launch.di.WelcomeActivityInjector build() {
            if (this.welcomeModule == null) {
                this.welcomeModule = new BankingPresenterFactory();
            }
            // The default is stored in the builder itself, so calling build() again reuses that
            // same factory instead of making a new one.
            e_2.a(this.dependencies, AppComponent.class);
            return new WelcomeComponentImpl(this.welcomeModule, this.dependencies);
        }

        private Builder() {
        }
    }
}
