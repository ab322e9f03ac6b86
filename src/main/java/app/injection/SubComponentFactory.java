/*
 * Builds the injector for SelectPayIdFromContactsActivity. A caller gets a SubComponentBuilder,
 * gives it an AppComponent and calls build, which returns a SubComponentImpl as a
 * SelectPayIdComponent. inject fills the activity's base fields, its wallpaper provider and a
 * contact-search presenter. Each of these is pulled from the AppComponent at call time.
 */
package app.injection;

import app.payee2.PayeeContactSearchPresenter;

import au.com.valrevan.payeev2.view.activity.SelectPayIdFromContactsActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import app.wallpaper.WallpaperActivityInjector;
import app.payee.injection.SelectPayIdInjector;
import app.di.AppComponent;
import eu.e_2;

public final class SubComponentFactory {
    public static SubComponentBuilder newBuilder() {
        return new SubComponentBuilder();
    }

    private static final class SubComponentImpl implements SelectPayIdComponent {
        private final SubComponentImpl self = this;

        private final AppComponent appComponent;

        private final PayIdContactsPresenterFactory payIdContactsPresenterFactory;

        SubComponentImpl(PayIdContactsPresenterFactory module, AppComponent builder) {
            this.appComponent = builder;
            this.payIdContactsPresenterFactory = module;
        }

        /**
         * Base activity fields go first, then the wallpaper provider, then the presenter. The
         * AppComponent getters are called anew on every injection.
         */
        private SelectPayIdFromContactsActivity injectActivity(SelectPayIdFromContactsActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(this.appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(this.appComponent.tracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(this.appComponent.imageLoader()));
            WallpaperActivityInjector.injectWallpaperProvider(instance, e_2.d(this.appComponent.wallPaperPresenter()));
            SelectPayIdInjector.injectPayIdHelper(instance, this.providePresenter());
            return instance;
        }

        /**
         * Asks the PayIdContactsPresenterFactory for a presenter on every call, so each injected
         * activity gets whatever that factory returns at that moment.
         */
        PayeeContactSearchPresenter providePresenter() {
            return ProviderFactoryD.create(this.payIdContactsPresenterFactory, e_2.d(this.appComponent.analytics()), e_2.d(this.appComponent.contactSearch()), e_2.d(this.appComponent.scheduler()));
        }

        @Override
        public void inject(SelectPayIdFromContactsActivity instance) {
            this.injectActivity(instance);
        }
    }

    public static final class SubComponentBuilder {
        private PayIdContactsPresenterFactory module;

        private AppComponent appComponent;

        private SubComponentBuilder() {
        }

        /**
         * Returns this so the call can chain straight into build.
         */
        public SubComponentBuilder setDependencies(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * module has no setter, so it is always null here. build therefore creates a new
         * PayIdContactsPresenterFactory for every component, and only the AppComponent must be
         * supplied.
         */
        public SelectPayIdComponent build() {
            if (module == null) {
                this.module = new PayIdContactsPresenterFactory();
            }
            e_2.a(this.appComponent, AppComponent.class);
            return new SubComponentImpl(this.module, this.appComponent);
        }
    }
}
