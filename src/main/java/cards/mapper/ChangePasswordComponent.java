/*
 * Builds the injector for the change password activities and their fragments. The builder takes a
 * PasswordStateModule and the AppComponent, and Impl asks the app component again on each call,
 * keeping no instances of its own between injections. Fragments get a presenter built by the
 * module, with an error code mapper that the module also makes from the app context. Activities
 * get the eight BaseActivity fields that ActivityFieldInjector sets.
 */
package cards.mapper;

import app.authentication.di.ChangePasswordInjector;
import app.di.AppComponent;
import app.errors5.ErrorCodeMapper;
import app.mfa.phone.ValrevanRecoverNewPasswordInjector;
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivity;
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivityV2;
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordFragment;
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordFragmentV2;
import au.com.valrevan.view.ActivityFieldInjector;
import au.com.valrevan.view.BaseActivity;
import eu.e_2;
import recover.modules.PasswordStateModule;
import recover.presenter.DisclaimerPresenter;

/**
 * Injector for the change password screens (ValrevanChangePasswordActivity and its V2) and their
 * fragments. Each fragment gets a ChangePasswordPresenter built by PasswordStateModule for the
 * PasswordState the screen was opened with.
 */
public final class ChangePasswordComponent {

    /**
     * The Builder constructor is private, so this is the only way to get one.
     */
    public static Builder builder() {
        return new ChangePasswordComponent.Builder();
    }

    public static final class Builder {

        private PasswordStateModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        public Builder module(PasswordStateModule module) {
            this.module = e_2.b(module);
            return this;
        }

        /** The module carries the screen's PasswordState, so both it and the app component are required. */
        public ChangePasswordInjector build() {
            e_2.a(this.module, PasswordStateModule.class);
            e_2.a(this.appComponent, AppComponent.class);
            // Impl is handed back as the ChangePasswordInjector interface, so callers depend on
            // that interface and not on Impl.
            return new Impl(this.module, this.appComponent);
        }
    }

    private static final class Impl implements ChangePasswordInjector {
        private final AppComponent appComponent;
        private final PasswordStateModule module;

        Impl(PasswordStateModule module, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.module = module;
        }

        /**
         * A new mapper is made for each presenter, from the app context, through the module's
         * recover error handler.
         */
        ErrorCodeMapper provideErrorCodeMapper() {
            return module.provideRecoverTamErrorHandler(e_2.d(appComponent.getContext()));
        }

        /** A new presenter for each fragment injected. */
        DisclaimerPresenter providePasswordPresenter() {
            // The UI scheduler is wrapped by fu.u_2.of before it is passed, and the error mapper
            // comes from provideErrorCodeMapper, so the module is called twice for each presenter.
            return module.providePasswordRecoveryPresenter(
                    e_2.d(appComponent.analytics()),
                    fu.u_2.of(e_2.d(appComponent.uiScheduler())),
                    e_2.d(appComponent.userService()),
                    e_2.d(appComponent.keyValueStore2()),
                    provideErrorCodeMapper(),
                    e_2.d(appComponent.tokenProvider()));
        }

        @Override
        public void injectFirstChangePasswordFragment(ValrevanChangePasswordFragmentV2 fragment) {
            // Both fragment types go through the same presenter setter, each with its own newly
            // built presenter, so the first and second screens share no presenter instance.
            ValrevanRecoverNewPasswordInjector.injectPresenter(fragment, providePasswordPresenter());
        }

        @Override
        public void injectSecondChangePasswordFragment(ValrevanChangePasswordFragment fragment) {
            ValrevanRecoverNewPasswordInjector.injectPresenter(fragment, providePasswordPresenter());
        }

        @Override
        public void injectChangePasswordActivityV2(ValrevanChangePasswordActivityV2 activity) {
            // The V2 activity and the original receive the same base fields, and neither gets a
            // presenter here.
            injectBaseActivityMembers(activity);
        }

        @Override
        public void injectChangePasswordActivity(ValrevanChangePasswordActivity activity) {
            injectBaseActivityMembers(activity);
        }

        /**
         * Sets the shared BaseActivity fields in a fixed order with one app component lookup per
         * field; the two activity inject methods do nothing else.
         */
        private void injectBaseActivityMembers(BaseActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
        }
    }
}
