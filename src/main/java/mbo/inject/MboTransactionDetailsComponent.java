/*
 * Assembles an injector for MboTransactionDetailsActivity from an AppComponent. initialize builds
 * two parallel chains. The first runs from a TransactionRepository source and a ResourceProvider
 * source through MboTransactionDetailsViewModelFactory and ends at callbackProvider. The second
 * runs from that same TransactionRepository source and an AttachmentSource source through
 * TransactionAttachmentsViewModelFactory and ends at detailsCallbackProvider. inject copies eight
 * values from the component into the activity's base fields, then sets two view model factories,
 * one from each chain.
 */
package mbo.inject;

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.transaction.TransactionRepository;
import app.attachment.AttachmentSource;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;

import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactory;
import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactoryProvider;
import mbo.accounts.viewmodel.MboTransactionDetailsViewModelFactory;
import mbo.accounts.viewmodel.MboTransactionDetailsViewModelFactoryProvider;

import mbo.accounts.view.MboTransactionDetailsActivityInjector;

import eu.e_2;
import eu.f_2;

/* Wires MboTransactionDetailsActivity with dependencies taken from the app component. */
public final class MboTransactionDetailsComponent {

    /**
     * Takes the one AppComponent this component needs. Obtain an instance through builder().
     */
    public static final class Builder {
        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Keeps the value e_2.b returns for the component. A second call overwrites the first.
         */
        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = e_2.b(appComponent);
            return this;
        }

        /**
         * Call this after dependencies; otherwise the field is still null when it reaches e_2.a.
         * Every call builds a separate impl with its own two chains, sharing only the component.
         */
        public MboTransactionDetailsListener build() {
            e_2.a(this.dependencies, AppComponent.class);
            return new MboTransactionDetailsComponentImpl(this.dependencies);
        }
    }

    /**
     * Holds two provider chains made once in initialize and read on each inject.
     */
    private static final class MboTransactionDetailsComponentImpl implements MboTransactionDetailsListener {
        f_2<Object> detailsPresenterProvider;
        private final MboTransactionDetailsComponentImpl self;
        private final AppComponent dependencies;
        f_2<AttachmentSource> detailsProvider;
        f_2<Object> presenterProvider;
        TransactionAttachmentsViewModelFactory detailsModule;
        f_2<TransactionRepository> transactionProvider;
        AssistedViewModelFactoryDelegate<Object> detailsPresenterFactory;
        f_2<ResourceProvider> serviceProvider;
        AssistedViewModelFactoryDelegate<Object> presenterFactory;
        MboTransactionDetailsViewModelFactory transactionModule;
        f_2<SavedStateFactory.Factory<Object>> detailsCallbackProvider;
        f_2<SavedStateFactory.Factory<Object>> callbackProvider;

        MboTransactionDetailsComponentImpl(AppComponent appComponent) {
            this.self = this;
            this.dependencies = appComponent;
            // Building the chains in the constructor means they exist before any inject call
            // reaches callbackProvider or detailsCallbackProvider.
            initialize(appComponent);
        }

        /**
         * The steps run in dependency order, because reading a field before it is assigned would
         * pass null into the next create call. The attachments chain is built only after
         * transactionProvider exists, since it reuses that source.
         */
        private void initialize(AppComponent appComponent) {
            this.transactionProvider = new TransactionProvider(appComponent);
            ServiceProvider createdServiceProvider = new ServiceProvider(appComponent);
            this.serviceProvider = createdServiceProvider;
            // Receives the repository and resource sources as objects. The component is queried
            // only inside their get methods.
            this.transactionModule = MboTransactionDetailsViewModelFactory.create(this.transactionProvider, createdServiceProvider);
            f_2<Object> createdPresenterProvider = MboTransactionDetailsViewModelFactoryProvider.provide(this.transactionModule);
            this.presenterProvider = createdPresenterProvider;
            AssistedViewModelFactoryDelegate<Object> createdPresenterFactory = AssistedViewModelFactoryDelegate.create(createdPresenterProvider);
            this.presenterFactory = createdPresenterFactory;
            // End of the first chain: the factory, then its provider, then the delegate, then
            // AssistedViewModelFactoryImpl. inject reads this for injectViewModelFactory.
            this.callbackProvider = AssistedViewModelFactoryImpl.create(createdPresenterFactory);
            DetailsProvider createdDetailsProvider = new DetailsProvider(appComponent);
            this.detailsProvider = createdDetailsProvider;
            // Reuses transactionProvider from the first chain instead of making a second
            // TransactionProvider, so both view model factories draw from one source object.
            this.detailsModule = TransactionAttachmentsViewModelFactory.create(this.transactionProvider, createdDetailsProvider);
            f_2<Object> createdDetailsPresenterProvider = TransactionAttachmentsViewModelFactoryProvider.provide(this.detailsModule);
            this.detailsPresenterProvider = createdDetailsPresenterProvider;
            AssistedViewModelFactoryDelegate<Object> createdDetailsPresenterFactory = AssistedViewModelFactoryDelegate.create(createdDetailsPresenterProvider);
            this.detailsPresenterFactory = createdDetailsPresenterFactory;
            // End of the attachments chain, built with the same three wrapping layers. inject
            // reads it for injectAttachmentsViewModelFactory.
            this.detailsCallbackProvider = AssistedViewModelFactoryImpl.create(createdDetailsPresenterFactory);
        }

        /**
         * Sets the eight base fields from the component first, then the two screen factories, and
         * returns the same activity object.
         */
        private MboTransactionDetailsActivity injectMboTransactionDetailsActivity(MboTransactionDetailsActivity mboTransactionDetailsActivity) {
            ActivityFieldInjector.injectRouter(mboTransactionDetailsActivity, e_2.d(this.dependencies.router()));
            ActivityFieldInjector.injectPreferences(mboTransactionDetailsActivity, e_2.d(this.dependencies.preferences()));
            // The feature-flags slot is fed from the component's analytics() accessor.
            ActivityFieldInjector.injectFeatureFlags(mboTransactionDetailsActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(mboTransactionDetailsActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(mboTransactionDetailsActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(mboTransactionDetailsActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(mboTransactionDetailsActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(mboTransactionDetailsActivity, e_2.d(this.dependencies.imageLoader()));
            // Each inject asks both chains for a factory again. Whether the same objects come back
            // is up to AssistedViewModelFactoryImpl.
            MboTransactionDetailsActivityInjector.injectViewModelFactory(mboTransactionDetailsActivity, this.callbackProvider.get());
            MboTransactionDetailsActivityInjector.injectAttachmentsViewModelFactory(mboTransactionDetailsActivity, this.detailsCallbackProvider.get());
            return mboTransactionDetailsActivity;
        }

        @Override // mbo.inject.MboTransactionDetailsListener
        public void inject(MboTransactionDetailsActivity mboTransactionDetailsActivity) {
            injectMboTransactionDetailsActivity(mboTransactionDetailsActivity);
        }

        /**
         * Like the other nested sources, this keeps only the component and calls its accessor on
         * each get without storing the result.
         */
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
    }

    public static Builder builder() {
        return new Builder();
    }
}
