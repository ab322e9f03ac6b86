/*
 * Wires ValrevanLoginWithMacActivity with eight base fields, a LoginPresenter, an intent navigator
 * and feature flags. LoginPresenterFactory assembles the presenter from the MacLoginModule, ten
 * app-component values and a MacErrorMessages object. MacErrorMessagesFactory builds that object
 * from the module and the app context.
 */
package app.authentication.di;

import app.auth.ui.MacLoginInjector;
import app.di.AppComponent;
import app.errors5.MacErrorMessages;
import app.login.ServiceBinder;
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import location.LoginPresenter;

/**
 * Builds the injector for ValrevanLoginWithMacActivity from a MacLoginModule and the
 * AppComponent. Each injection reads fresh values from both.
 */
public final class LoginWithMacComponent {

    public static Builder builder() {
        return new LoginWithMacComponent.Builder();
    }

    public static final class Builder {
        private MacLoginModule module;
        private AppComponent appComponent;

        public LoginWithMacComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * No default MacLoginModule is created here. The module as set, possibly null, and the app
         * component both go to e_2.a before Impl is built.
         */
        public LoginWithMacInjector build() {
            e_2.a(module, MacLoginModule.class);
            e_2.a(appComponent, AppComponent.class);
            return new LoginWithMacComponent.Impl(module,appComponent);
        }

        public LoginWithMacComponent.Builder setModule(MacLoginModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class Impl implements LoginWithMacInjector {
        private final Impl impl = this;
        private final AppComponent appComponent;
        private final MacLoginModule module;
        Impl(MacLoginModule module,AppComponent appComponent){
            this.appComponent = appComponent;
            this.module = module;
        }
        private ValrevanLoginWithMacActivity injectLoginWithMacActivityMembers(ValrevanLoginWithMacActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // The presenter is set through ServiceBinder rather than MacLoginInjector. The two
            // MacLoginInjector calls after it fill the user session with the intent navigator and
            // the app config with feature flags.
            ServiceBinder.setLoginPresenter(instance, provideViewModel());
            app.auth.ui.MacLoginInjector.injectUserSession(instance, e_2.d(appComponent.intentNavigator()));
            app.auth.ui.MacLoginInjector.injectAppConfig(instance, e_2.d(appComponent.featureFlags()));
            return instance;
        }

        @Override
        public void injectLoginWithMacActivity(ValrevanLoginWithMacActivity activity) {
            injectLoginWithMacActivityMembers(activity);
        }
        /**
         * Called only from provideViewModel, so the MacErrorMessages built here belong to the
         * LoginPresenter being assembled in that same call.
         */
        MacErrorMessages providePresenter() {
            return MacErrorMessagesFactory.provideMacErrorMessages(module, e_2.d(appComponent.getContext()));
        }

        /**
         * Argument order must follow provideLoginPresenter: the module, user service, user account
         * manager, in-app card service, and the UI scheduler adapted to RxJava 3 by
         * RxJavaBridge.toV3Scheduler. Then come the error messages, session manager, intent
         * navigator, analytics, feature flags and preferences.
         */
        LoginPresenter provideViewModel() {
            return LoginPresenterFactory.provideLoginPresenter(module, e_2.d(appComponent.userService()), e_2.d(appComponent.userAccountManager()), e_2.d(appComponent.inAppCardService()), hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Scheduler(e_2.d(appComponent.uiScheduler())), providePresenter(), e_2.d(appComponent.ntbSessionManager()), e_2.d(appComponent.intentNavigator()), e_2.d(appComponent.analytics()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.preferences()));
        }

    }

}
