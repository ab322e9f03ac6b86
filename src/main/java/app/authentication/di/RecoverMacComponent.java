/*
 * Builds the injector for the MAC recovery activity and its three screens from the AppComponent
 * and a MacDataModule, which is created on demand. The activity gets the eight base fields, a
 * BaseNavigationPresenter and feature flags. Each screen gets one presenter, built by the matching
 * recover.modules factory from the module, analytics and the UI scheduler wrapped by fu.u_2.of.
 * Only the email presenter also takes the user service and an ErrorCodeMapper made by
 * provideContext, and every presenter is requested anew when its inject method runs.
 */
package app.authentication.di;

import app.auth.ui.RecoverMacActionItem;
import app.auth.ui.RecoverMacActivityInjector;
import app.auth.ui.RecoverMacNavItem;
import app.auth3.RecoverMacPresenterInjector;
import app.di.AppComponent;
import app.errors5.ErrorCodeMapper;
import app.mfa.phone.ValrevanRecoverEmailInjector;
import app.mfa.phone.RecoverMacActionInjector;
import app.mfa.phone.RecoverMacNavInjector;
import au.com.valrevan.authentication.view.activity.ValrevanRecoverEmailFragment;
import au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import recover.modules.DateOfBirthPresenterFactory;
import recover.modules.EmailPresenterFactory;
import recover.modules.MacDataModule;
import recover.modules.NamePresenterFactory;
import recover.modules.NavigationPresenterFactory;
import recover.modules.RecoverErrorCodeMapperFactory;
import recover.presenter.BaseDateOfBirthPresenter;
import recover.presenter.BaseEmailPresenter;
import recover.presenter.BaseNamePresenter;
import recover.presenter.BaseNavigationPresenter;

public final class RecoverMacComponent {
    public static Builder builder() {
        return new RecoverMacComponent.Builder();
    }

    public static final class Builder {
        private MacDataModule module;
        private AppComponent appComponent;

        public RecoverMacComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * Defaults the module to a new MacDataModule when setModule was not called; the app
         * component gets no default.
         */
        public RecoverMacInjector build() {
            if (this.module == null) {
                this.module = new MacDataModule();
            }

            e_2.a(this.appComponent, AppComponent.class);
            return new RecoverMacComponent.Impl(this.module,this.appComponent);
        }

        public RecoverMacComponent.Builder setModule(MacDataModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class Impl implements RecoverMacInjector{
        private final Impl impl = this;
        private final AppComponent appComponent;
        private final MacDataModule module;

        Impl(MacDataModule module, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.module = module;
        }

        /**
         * Builds an ErrorCodeMapper from the module and the app context. It is called only from
         * provideActivityPresenter, so each email presenter gets the mapper made in the same call.
         */
        ErrorCodeMapper provideContext() {
            return RecoverErrorCodeMapperFactory.provideErrorCodeMapper(module,e_2.d(appComponent.getContext()));
        }

        /**
         * Feeds the email screen. Arguments follow provideEmailPresenter's order: module,
         * analytics, wrapped UI scheduler, user service, error code mapper.
         */
        BaseEmailPresenter provideActivityPresenter() {
            return EmailPresenterFactory.provideEmailPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())),e_2.d(appComponent.userService()),provideContext());
        }

        /**
         * Serves the third screen, RecoverMacActionItem, through injectView; it takes only the
         * module, analytics and the wrapped UI scheduler.
         */
        BaseNamePresenter provideUnitPresenter() {
            return NamePresenterFactory.provideNamePresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())));
        }

        /**
         * Used only for the activity, through RecoverMacPresenterInjector.
         */
        BaseNavigationPresenter provideRecoverMacPresenter() {
            return NavigationPresenterFactory.provideNavigationPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())));
        }

        /**
         * Serves the second screen, RecoverMacNavItem, through injectUnit.
         */
        BaseDateOfBirthPresenter provideViewPresenter() {
            return DateOfBirthPresenterFactory.provideDateOfBirthPresenter(module,e_2.d(appComponent.analytics()),fu.u_2.of(e_2.d(appComponent.uiScheduler())));
        }

        /**
         * Forwards to the private member injector and drops its return value; the three fragment
         * methods below follow the same pattern.
         */
        @Override
        public void injectRecoverMacActivity(ValrevanRecoverMacActivity activity) {
            injectRecoverMacActivityMembers(activity);
        }

        /**
         * Sets the eight base fields, then the navigation presenter, then feature flags as app
         * config. The activity gets no screen presenter; those arrive through the three fragment
         * inject methods.
         */
        private ValrevanRecoverMacActivity injectRecoverMacActivityMembers(ValrevanRecoverMacActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            RecoverMacPresenterInjector.injectPresenter(instance, provideRecoverMacPresenter());
            RecoverMacActivityInjector.injectAppConfig(instance, e_2.d(appComponent.featureFlags()));
            return instance;
        }

        /**
         * The three screens map as follows. First is the email fragment with BaseEmailPresenter,
         * second is RecoverMacNavItem (the date-of-birth screen) with BaseDateOfBirthPresenter,
         * third is RecoverMacActionItem (the name screen) with BaseNamePresenter.
         */
        @Override
        public void injectFirstRecoverMacFragment(ValrevanRecoverEmailFragment fragment) {
            injectActivity(fragment);
        }

        @Override
        public void injectSecondRecoverMacFragment(RecoverMacNavItem item) {
            injectUnit(item);
        }

        @Override
        public void injectThirdRecoverMacFragment(RecoverMacActionItem item) {
            injectView(item);
        }

        /**
         * injectActivity handles the email fragment, injectUnit the nav item and injectView the
         * action item. Go by parameter type, since each method takes one screen type and sets one
         * presenter.
         */
        private ValrevanRecoverEmailFragment injectActivity(ValrevanRecoverEmailFragment instance) {
            ValrevanRecoverEmailInjector.injectPresenter(instance, provideActivityPresenter());
            return instance;
        }

        private RecoverMacNavItem injectUnit(RecoverMacNavItem instance) {
            RecoverMacNavInjector.injectPresenter(instance, provideViewPresenter());
            return instance;
        }

        private RecoverMacActionItem injectView(RecoverMacActionItem instance){
            RecoverMacActionInjector.injectPresenter(instance, provideUnitPresenter());
            return instance;
        }

    }

}
