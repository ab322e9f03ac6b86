/*
 * Injects the two PIN login activities, plain and blurred, from a LoginWithPinModule and the
 * AppComponent. Both receive the eight base activity fields, a BaseLoginPresenter, the intent
 * navigator and a Lottie helper. The blurred activity also receives a RenderScriptBlur built from
 * the module and the app's render script. provideLockPresenter calls its factory once per
 * injection.
 */
package app.authentication.di;

import app.auth.ui.BlurredPinInjector;
import app.auth.ui.PinActivityInjector;
import app.di.AppComponent;
import app.image.RenderScriptBlur;
import au.com.valrevan.authentication.view.activity.LoginWithPinActivity;
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import location.BaseLoginPresenter;

public final class LoginWithPinComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Has no default; build does not create a LoginWithPinModule if this stays unset.
         */
        private LoginWithPinModule module;
        private AppComponent appComponent;

        public LoginWithPinComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * No default module is made here. The module field is passed to e_2.a as it stands,
         * together with the app component, before Impl is built.
         */
        public LoginWithPinInjector build() {
            e_2.a(module, LoginWithPinModule.class);
            e_2.a(appComponent, AppComponent.class);
            return new LoginWithPinComponent.Impl(module,appComponent);
        }

        public LoginWithPinComponent.Builder setModule(LoginWithPinModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class Impl implements LoginWithPinInjector {
        private final LoginWithPinComponent.Impl impl;
        private final AppComponent appComponent;
        private final LoginWithPinModule module;

        Impl(LoginWithPinModule module,AppComponent appComponent) {
            this.impl = this;
            this.appComponent = appComponent;
            this.module = module;
        }

        @Override
        public void injectLoginWithPinBlurredActivity(LoginWithPinBlurredActivity activity) {
            injectLoginWithPinBlurredActivityMembers(activity);
        }

        /**
         * Repeats every call of injectLoginWithPinActivityMembers in the same order and then
         * appends the blur. A field added to one of the two methods likely belongs in the other as
         * well.
         */
        private LoginWithPinBlurredActivity injectLoginWithPinBlurredActivityMembers(LoginWithPinBlurredActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // Three PinActivityInjector calls follow the base fields: the presenter, then the
            // intent navigator as user session, then the Lottie helper.
            PinActivityInjector.injectPresenter(instance, provideLockPresenter());
            PinActivityInjector.injectUserSession(instance, e_2.d(appComponent.intentNavigator()));
            PinActivityInjector.injectLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
            // Only the blurred activity gets this field. providePinPresenter asks
            // RenderScriptBlurFactory for it using the module and appComponent.renderScript().
            BlurredPinInjector.injectRenderScriptBlur(instance, providePinPresenter());
            return instance;
        }

        @Override
        public void injectLoginWithPinActivity(LoginWithPinActivity activity) {
            injectLoginWithPinActivityMembers(activity);
        }
        /**
         * Same base fields and the same three PinActivityInjector calls as the blurred variant,
         * without the RenderScriptBlur.
         */
        private LoginWithPinActivity injectLoginWithPinActivityMembers(LoginWithPinActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            PinActivityInjector.injectPresenter(instance, provideLockPresenter());
            PinActivityInjector.injectUserSession(instance, e_2.d(appComponent.intentNavigator()));
            PinActivityInjector.injectLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
            return instance;
        }

        /**
         * Reads renderScript() from the app component on each call; it is called only from the
         * blurred activity's injector.
         */
        RenderScriptBlur providePinPresenter() {
            return RenderScriptBlurFactory.provideRenderScriptBlur(module, e_2.d(appComponent.renderScript()));
        }

        /**
         * Passes the module plus nineteen app-wide dependencies. The order must follow
         * provideBaseLoginPresenter's parameters, because swapping two of the same type would
         * still compile but wire the wrong object.
         */
        BaseLoginPresenter provideLockPresenter() {
            // The UI scheduler is the only argument converted, through RxJavaBridge.toV3Scheduler,
            // so the presenter receives an RxJava 3 Scheduler. Every other value is the app
            // component's accessor result passed through e_2.d.
            return BaseLoginPresenterFactory.provideBaseLoginPresenter(module, e_2.d(appComponent.userService()), e_2.d(appComponent.notificationService()), e_2.d(appComponent.accountApi()), e_2.d(appComponent.tokenProvider()), e_2.d(appComponent.appComponentFactory()), e_2.d(appComponent.authorisationRepository()), e_2.d(appComponent.deviceManagementRepository()), e_2.d(appComponent.macUserAccountEnvironment()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.oAuthV3MigrationHelper()), e_2.d(appComponent.inAppCardService()), hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Scheduler(e_2.d(appComponent.uiScheduler())), e_2.d(appComponent.getContext()), e_2.d(appComponent.analytics()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.announcementRepository()), e_2.d(appComponent.analyticsTracker()), e_2.d(appComponent.intentNavigator()), e_2.d(appComponent.miawRepository()));
        }

    }
}
