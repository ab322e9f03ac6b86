/*
 * Assembles an injector for MboTransactionListActivity from an AppComponent. initialize creates
 * eight single-accessor sources over the component and builds three chains. The list chain runs
 * six sources through MboTransactionListViewModelFactory into listCallbackProvider. The
 * attachments chain runs the shared TransactionRepository source and an AttachmentSource source
 * into detailsCallbackProvider. The wallpaper chain runs a WallpaperRepository source through
 * WallpaperViewModelFactory, ViewModelFactory2Factory and b_2.c into pagerSourceProvider. inject
 * fills eight base fields, the intent factory and the feature flags straight from the component,
 * then the three factories from the chains.
 */
package mbo.inject;

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionListActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.privetro.PriveTroRepository;
import app.transaction.TransactionRepository;
import app.attachment.AttachmentSource;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;
import app.wallpaper2.WallpaperViewModel;
import app.wallpaper2.WallpaperViewModelFactory;
import wallpaper.WallpaperRepository;
import app.clock.TimeProvider;

import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactory;
import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactoryProvider;
import mbo.accounts.viewmodel.MboTransactionListViewModelFactory;
import mbo.accounts.viewmodel.MboTransactionListViewModelFactoryProvider;

import mbo.accounts.view.MboTransactionListActivityInjector;

import eu.b_2;
import eu.e_2;
import eu.f_2;

/* Wires MboTransactionListActivity with dependencies taken from the app component. */
public final class MboTransactionListComponent {

    /**
     * Takes the one AppComponent this component needs. Obtain an instance through builder().
     */
    public static final class Builder {
        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Keeps the value e_2.b returns for the component. Calling this again replaces the stored
         * value.
         */
        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = e_2.b(appComponent);
            return this;
        }

        /**
         * Call this after dependencies; otherwise a null field is passed to e_2.a. Each call
         * creates a separate impl with its own three chains, so separate builds share only the
         * component.
         */
        public MboTransactionListListener build() {
            e_2.a(this.dependencies, AppComponent.class);
            return new MboTransactionListComponentImpl(this.dependencies);
        }
    }

    /**
     * Holds all sources and chain layers, assigned once in initialize. inject reads only the three
     * chain ends plus the component.
     */
    private static final class MboTransactionListComponentImpl implements MboTransactionListListener {
        f_2<TimeProvider> sessionProvider;
        private final MboTransactionListComponentImpl self;
        private final AppComponent dependencies;
        f_2<AttachmentSource> detailsProvider;
        f_2<Object> presenterProvider;
        f_2<UserService2> profileProvider;
        AssistedViewModelFactoryDelegate<Object> detailsPresenterFactory;
        f_2<Object> detailsPresenterProvider;
        MboTransactionListViewModelFactory listModule;
        f_2<ViewModelFactory2<WallpaperViewModel>> pagerSourceProvider;
        f_2<WallpaperViewModel> pagerSource;
        f_2<WallpaperRepository> pagingProvider;
        f_2<SavedStateFactory.Factory<Object>> listCallbackProvider;
        f_2<SavedStateFactory.Factory<Object>> detailsCallbackProvider;
        f_2<FeatureFlags> featureFlagsProvider;
        f_2<ResourceProvider> serviceProvider;
        TransactionAttachmentsViewModelFactory detailsModule;
        f_2<PriveTroRepository> accountSummaryProvider;
        AssistedViewModelFactoryDelegate<Object> presenterFactory;
        f_2<TransactionRepository> transactionProvider;

        MboTransactionListComponentImpl(AppComponent appComponent) {
            this.self = this;
            this.dependencies = appComponent;
            // initialize runs inside the constructor, so all three chain ends are set before
            // inject can be called.
            initialize(appComponent);
        }

        /**
         * Order matters: each create call receives fields assigned earlier, and any field read
         * before its assignment would still be null. transactionProvider must exist before both
         * the list factory and the attachments factory, which share it.
         */
        private void initialize(AppComponent appComponent) {
            this.sessionProvider = new SessionProvider(appComponent);
            this.accountSummaryProvider = new AccountSummaryProvider(appComponent);
            this.transactionProvider = new TransactionProvider(appComponent);
            this.profileProvider = new ProfileProvider(appComponent);
            ServiceProvider createdServiceProvider = new ServiceProvider(appComponent);
            this.serviceProvider = createdServiceProvider;
            this.featureFlagsProvider = new FeatureFlagsProvider(appComponent);
            // Receives six sources as objects. The component is queried only inside their get
            // methods. featureFlagsProvider reads the same accessor that inject later uses
            // directly for injectFeatureFlags.
            this.listModule = MboTransactionListViewModelFactory.create(this.sessionProvider, this.accountSummaryProvider, this.transactionProvider, this.profileProvider, createdServiceProvider, this.featureFlagsProvider);
            f_2<Object> createdPresenterProvider = MboTransactionListViewModelFactoryProvider.provide(this.listModule);
            this.presenterProvider = createdPresenterProvider;
            AssistedViewModelFactoryDelegate<Object> createdPresenterFactory = AssistedViewModelFactoryDelegate.create(createdPresenterProvider);
            this.presenterFactory = createdPresenterFactory;
            // End of the list chain after three wrapping layers. inject passes its get result to
            // injectViewModelFactory.
            this.listCallbackProvider = AssistedViewModelFactoryImpl.create(createdPresenterFactory);
            DetailsProvider createdDetailsProvider = new DetailsProvider(appComponent);
            this.detailsProvider = createdDetailsProvider;
            // Reuses the same transactionProvider instance as the list chain rather than creating
            // another one.
            this.detailsModule = TransactionAttachmentsViewModelFactory.create(this.transactionProvider, createdDetailsProvider);
            f_2<Object> createdDetailsPresenterProvider = TransactionAttachmentsViewModelFactoryProvider.provide(this.detailsModule);
            this.detailsPresenterProvider = createdDetailsPresenterProvider;
            AssistedViewModelFactoryDelegate<Object> createdDetailsPresenterFactory = AssistedViewModelFactoryDelegate.create(createdDetailsPresenterProvider);
            this.detailsPresenterFactory = createdDetailsPresenterFactory;
            // End of the attachments chain, read by inject for injectAttachmentsViewModelFactory.
            this.detailsCallbackProvider = AssistedViewModelFactoryImpl.create(createdDetailsPresenterFactory);
            PagingProvider createdPagingProvider = new PagingProvider(appComponent);
            this.pagingProvider = createdPagingProvider;
            // The wallpaper chain uses only the WallpaperRepository source and none of the other
            // sources.
            f_2<WallpaperViewModel> createdPagerSource = WallpaperViewModelFactory.create(createdPagingProvider);
            this.pagerSource = createdPagerSource;
            // Unlike the other two chains, this one is passed through ViewModelFactory2Factory and
            // b_2.c instead of the delegate and AssistedViewModelFactoryImpl layers, and yields a
            // ViewModelFactory2<WallpaperViewModel>.
            this.pagerSourceProvider = b_2.c(ViewModelFactory2Factory.create(createdPagerSource));
        }

        /**
         * Fills the eight base fields first, then five screen-specific ones, and returns the same
         * activity object it was given.
         */
        private MboTransactionListActivity injectMboTransactionListActivity(MboTransactionListActivity mboTransactionListActivity) {
            ActivityFieldInjector.injectRouter(mboTransactionListActivity, e_2.d(this.dependencies.router()));
            ActivityFieldInjector.injectPreferences(mboTransactionListActivity, e_2.d(this.dependencies.preferences()));
            // The base feature-flags slot is fed from the component's analytics() accessor, not
            // from featureFlags().
            ActivityFieldInjector.injectFeatureFlags(mboTransactionListActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(mboTransactionListActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(mboTransactionListActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(mboTransactionListActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(mboTransactionListActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(mboTransactionListActivity, e_2.d(this.dependencies.imageLoader()));
            // Passes the component's activityIntentFactory() value straight through, with no chain
            // in between.
            MboTransactionListActivityInjector.injectTransactionListDependency(mboTransactionListActivity, e_2.d(this.dependencies.activityIntentFactory()));
            // Each inject call asks listCallbackProvider for a factory again. Whether that is the
            // same object each time depends on AssistedViewModelFactoryImpl.
            MboTransactionListActivityInjector.injectViewModelFactory(mboTransactionListActivity, this.listCallbackProvider.get());
            MboTransactionListActivityInjector.injectAttachmentsViewModelFactory(mboTransactionListActivity, this.detailsCallbackProvider.get());
            // The wallpaper factory comes from pagerSourceProvider, the b_2.c-wrapped end of the
            // third chain.
            MboTransactionListActivityInjector.injectWallpaperViewModelFactory(mboTransactionListActivity, this.pagerSourceProvider.get());
            // This screen-level feature-flags slot reads featureFlags() directly, separately from
            // the base slot set above.
            MboTransactionListActivityInjector.injectFeatureFlags(mboTransactionListActivity, e_2.d(this.dependencies.featureFlags()));
            return mboTransactionListActivity;
        }

        @Override // mbo.inject.MboTransactionListListener
        public void inject(MboTransactionListActivity mboTransactionListActivity) {
            injectMboTransactionListActivity(mboTransactionListActivity);
        }

        /**
         * Each nested source keeps only the component and calls one accessor on every get, holding
         * no result of its own.
         */
        private static final class AccountSummaryProvider implements f_2<PriveTroRepository> {
            private final AppComponent dependencies;

            AccountSummaryProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public PriveTroRepository get() {
                return e_2.d(this.dependencies.priveTroRepository());
            }
        }

        private static final class DetailsProvider implements f_2<AttachmentSource> {
            private final AppComponent dependencies;

            DetailsProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public AttachmentSource get() {
                return e_2.d(this.dependencies.attachmentSource());
            }
        }

        private static final class PagingProvider implements f_2<WallpaperRepository> {
            private final AppComponent dependencies;

            PagingProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public WallpaperRepository get() {
                return e_2.d(this.dependencies.wallpaperRepository());
            }
        }

        private static final class ProfileProvider implements f_2<UserService2> {
            private final AppComponent dependencies;

            ProfileProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public UserService2 get() {
                return e_2.d(this.dependencies.userService());
            }
        }

        private static final class ServiceProvider implements f_2<ResourceProvider> {
            private final AppComponent dependencies;

            ServiceProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public ResourceProvider get() {
                return e_2.d(this.dependencies.resourceProvider());
            }
        }

        /**
         * Despite the field name sessionProvider, this source supplies the component's
         * TimeProvider.
         */
        private static final class SessionProvider implements f_2<TimeProvider> {
            private final AppComponent dependencies;

            SessionProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public TimeProvider get() {
                return e_2.d(this.dependencies.timeProvider());
            }
        }

        private static final class TransactionProvider implements f_2<TransactionRepository> {
            private final AppComponent dependencies;

            TransactionProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public TransactionRepository get() {
                return e_2.d(this.dependencies.transactionRepository());
            }
        }

        /**
         * Reads the same featureFlags() accessor that inject uses directly, so the list view model
         * and the activity draw from one component method.
         */
        private static final class FeatureFlagsProvider implements f_2<FeatureFlags> {
            private final AppComponent dependencies;

            FeatureFlagsProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public FeatureFlags get() {
                return e_2.d(this.dependencies.featureFlags());
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
