/*
 * Builds the injector for the password recovery activity and its three screens from the
 * AppComponent and a PasswordDataModule, which is created on demand. The activity gets
 * RecoverPresenter, the new-password fragment DisclaimerPresenter, RecoverPasswordFragment
 * SelectItemPresenter, and the action item PasswordRecoveryBasePresenter. Every presenter factory
 * receives the module, analytics and the UI scheduler wrapped by fu.u_2.of. The disclaimer and
 * select-item presenters add the user service and an ErrorCodeMapper, the disclaimer one also gets
 * a key-value store, and all presenters are requested on each inject call.
 */
package app.authentication.di;

import app.auth.ui.RecoverPasswordActionItem;
import app.auth.ui.RecoverPasswordActivityInjector;
import app.auth3.RecoverPasswordPresenterInjector;
import app.di.AppComponent;
import app.errors5.ErrorCodeMapper;
import app.mfa.phone.AuthActivityInjector;
import app.mfa.phone.FragmentInjector;
import app.mfa.phone.ValrevanRecoverNewPasswordInjector;
import au.com.valrevan.authentication.view.activity.ValrevanRecoverNewPasswordFragment;
import au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity;
import au.com.valrevan.authentication.view.activity.RecoverPasswordFragment;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import recover.modules.DisclaimerPresenterFactory;
import recover.modules.PasswordDataModule;
import recover.modules.PasswordErrorCodeMapperFactory;
import recover.modules.PasswordRecoveryPresenterFactory;
import recover.modules.RecoverPresenterFactory;
import recover.modules.SelectItemPresenterFactory;
import recover.presenter.DisclaimerPresenter;
import recover.presenter.PasswordRecoveryBasePresenter;
import recover.presenter.RecoverPresenter;
import recover.presenter.SelectItemPresenter;

/**
 * Injector for ValrevanRecoverPasswordActivity and three recovery screens. Each screen gets a
 * presenter built from PasswordDataModule.
 */
public final class RecoverPasswordComponent {

    public static Builder builder() {
        return new RecoverPasswordComponent.Builder();
    }

    public static final class Builder {

        private PasswordDataModule module;
        private AppComponent appComponent;

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * Creates a default PasswordDataModule when none was set; only the app component is passed
         * to e_2.a.
         */
        public RecoverPasswordInjector build() {
            if(module == null) {
                this.module = new PasswordDataModule();
            }
            e_2.a(this.appComponent, AppComponent.class);
            return new Impl(this.module,this.appComponent);
        }

        public Builder setModule(PasswordDataModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class Impl implements RecoverPasswordInjector{
        private final Impl impl = this;
        private final AppComponent appComponent;
        private final PasswordDataModule module;

        Impl(PasswordDataModule module,AppComponent appComponent) {
            this.appComponent = appComponent;
            this.module = module;
        }

        /**
         * Called from provideActivityPresenter and provideViewPresenter. Each call asks
         * PasswordErrorCodeMapperFactory again, passing the module and the app context.
         */
        ErrorCodeMapper provideContext() {
            return PasswordErrorCodeMapperFactory.provideErrorCodeMapper(module,e_2.d(appComponent.getContext()));
        }

        /**
         * Presenter for the first fragment. Its five arguments after the module must keep
         * provideDisclaimerPresenter's order, ending with keyValueStore2.
         */
        DisclaimerPresenter provideActivityPresenter() {
            return DisclaimerPresenterFactory.provideDisclaimerPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())),e_2.d(appComponent.userService()),provideContext(), e_2.d(appComponent.keyValueStore2()));
        }

        /**
         * Presenter for the third screen, RecoverPasswordActionItem, set through FragmentInjector.
         */
        PasswordRecoveryBasePresenter provideUnitPresenter() {
            return PasswordRecoveryPresenterFactory.providePasswordRecoveryPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())));
        }

        /**
         * Used only for the activity, through RecoverPasswordPresenterInjector.
         */
        RecoverPresenter provideRecoverPasswordPresenter() {
            return RecoverPresenterFactory.provideRecoverPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())));
        }

        /**
         * Presenter for the second screen, RecoverPasswordFragment, set through
         * AuthActivityInjector. It takes the same inputs as the disclaimer presenter minus the
         * key-value store.
         */
        SelectItemPresenter provideViewPresenter() {
            return SelectItemPresenterFactory.provideSelectItemPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())),e_2.d(appComponent.userService()),provideContext());
        }

        /**
         * Forwards and discards the returned instance, like every public inject method here.
         */
        @Override
        public void injectRecoverPasswordActivity(ValrevanRecoverPasswordActivity activity) {
            injectRecoverPasswordActivityMembers(activity);
        }

        /**
         * Sets the eight base fields, then the recover presenter, then render script, feature
         * flags as app config and macUserAccountRepository as contact details. The fragments'
         * presenters are not set here.
         */
        private ValrevanRecoverPasswordActivity injectRecoverPasswordActivityMembers(ValrevanRecoverPasswordActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            RecoverPasswordPresenterInjector.injectPresenter(instance, provideRecoverPasswordPresenter());
            RecoverPasswordActivityInjector.injectRenderScript(instance, e_2.d(appComponent.renderScript()));
            RecoverPasswordActivityInjector.injectAppConfig(instance, e_2.d(appComponent.featureFlags()));
            RecoverPasswordActivityInjector.injectContactDetails(instance, e_2.d(appComponent.macUserAccountRepository()));
            return instance;
        }

        /**
         * The fragment inject methods route by type: the first to injectActivity, the second to
         * injectView and the third to injectUnit. Go by parameter type rather than by the private
         * method name.
         */
        @Override
        public void injectFirstRecoverPasswordFragment(ValrevanRecoverNewPasswordFragment fragment) {
            injectActivity(fragment);
        }

        @Override
        public void injectSecondRecoverPasswordFragment(RecoverPasswordFragment fragment) {
            injectView(fragment);
        }

        @Override
        public void injectThirdRecoverPasswordFragment(RecoverPasswordActionItem item) {
            injectUnit(item);
        }

        private RecoverPasswordActionItem injectUnit(RecoverPasswordActionItem instance) {
            FragmentInjector.injectPresenter(instance, provideUnitPresenter());
            return instance;
        }

        /**
         * Sets the disclaimer presenter through ValrevanRecoverNewPasswordInjector.
         */
        private ValrevanRecoverNewPasswordFragment injectActivity(ValrevanRecoverNewPasswordFragment instance) {
            ValrevanRecoverNewPasswordInjector.injectPresenter(instance, provideActivityPresenter());
            return instance;
        }

        private RecoverPasswordFragment injectView(RecoverPasswordFragment instance) {
            AuthActivityInjector.injectPresenter(instance, provideViewPresenter());
            return instance;
        }
    }
}
