/*
 * Builds the injector for the recover-details result activity from the AppComponent and a
 * SupportModule, which is created on demand if none was set. Injection fills the eight base
 * activity fields first and then the presenter, built from the module, analytics and phone info.
 * After that come feature flags as app config, the account repository as contact details and the
 * intent navigator as user session.
 */
package app.authentication.di;

import app.auth.ui.RecoverDetailsInjector;
import app.auth3.ParamInjector;
import app.di.AppComponent;
import au.com.valrevan.authentication.view.activity.ValrevanRecoverDetailsResultActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import recover.modules.SupportBottomSheetPresenterFactory;
import recover.modules.SupportModule;
import recover.presenter.SupportBottomSheetPresenter;

/**
 * Injector for ValrevanRecoverDetailsResultActivity. The activity needs a
 * SupportBottomSheetPresenter plus config, contact and session fields.
 */
public final class RecoverDetailsResultComponent {
    public static Builder builder() {
        return new RecoverDetailsResultComponent.Builder();
    }

    public static final class Builder {
        private SupportModule module;
        private AppComponent appComponent;

        public RecoverDetailsResultComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * A missing module is replaced with a new SupportModule, so setModule is optional; the app
         * component has no such default.
         */
        public RecoverDetailsResultInjector build() {
            if (this.module == null) {
                this.module = new SupportModule();
            }

            e_2.a(this.appComponent,AppComponent.class);
            return new RecoverDetailsResultComponent.Impl(this.module, this.appComponent);
        }

        public RecoverDetailsResultComponent.Builder setModule(SupportModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder() {
        }
    }


    private static final class Impl implements RecoverDetailsResultInjector {
        private final Impl impl = this;
        private final AppComponent appComponent;
        private final SupportModule module;

        Impl(SupportModule module, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.module = module;
        }

        /**
         * Called once per injection. It asks SupportBottomSheetPresenterFactory for a presenter
         * using the module plus analytics and phoneInfoProvider, read from the app component at
         * that moment.
         */
        SupportBottomSheetPresenter provideRecoverPresenter() {
            return SupportBottomSheetPresenterFactory.provideSupportBottomSheetPresenter(this.module, e_2.d(this.appComponent.analytics()), e_2.d(this.appComponent.phoneInfoProvider()));
        }


        @Override
        public void injectRecoverDetailsResultActivity(ValrevanRecoverDetailsResultActivity activity) {
            injectRecoverDetailsResultActivityMembers(activity);
        }

        private ValrevanRecoverDetailsResultActivity injectRecoverDetailsResultActivityMembers(ValrevanRecoverDetailsResultActivity instance) {
            // These eight base-field calls match the other activity injectors in this package and
            // read the app component afresh on each injection.
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // The presenter goes in through app.auth3.ParamInjector, not RecoverDetailsInjector,
            // and it is built before the three remaining fields are read.
            app.auth3.ParamInjector.injectPresenter(instance, provideRecoverPresenter());
            RecoverDetailsInjector.injectAppConfig(instance, e_2.d(appComponent.featureFlags()));
            // Contact details come from macUserAccountRepository and the user session from
            // intentNavigator, both resolved at this call.
            RecoverDetailsInjector.injectContactDetails(instance, e_2.d(appComponent.macUserAccountRepository()));
            RecoverDetailsInjector.injectUserSession(instance, e_2.d(appComponent.intentNavigator()));
            return instance;
        }


    }
}
