/*
 * Builds the component that injects MboTransactionSearchActivity from one AppComponent. The
 * Builder stores the AppComponent through appComponent(...), and build() hands it to Impl. Impl's
 * constructor assembles two view model factory chains once: a search chain over a
 * ToolTipDependencies of five method references, and an attachments chain over the transaction
 * repository and the attachment source. attach(...) then sets the base activity fields straight
 * from the AppComponent and gives the activity one factory from each chain. appComponent(...) has
 * to be called before build(), because build() passes the stored field to eu.e_2.a together with
 * AppComponent.class.
 */
package dorvenor;

import app.di.AppComponent;
import app.search.injection.TransactionSearchInjector;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.SavedStateFactory;
import au.com.valrevan.mbo.search.view.activity.MboTransactionSearchActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.f_2;
import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactory;
import mbo.accounts.viewmodel.TransactionAttachmentsViewModelFactoryProvider;
import tooltip3.ToolTipDependencies;
import tooltip3.ToolTipPresenterModule;

/**
 * Wires MboTransactionSearchActivity from the app component: the search view model (through
 * ToolTipDependencies: time, transactions, resources, clock and tooltips) and the attachment view
 * model, each behind a saved-state factory, and the base activity's fields.
 */
public final class DaggerMboTransactionSearchComponent {

    private DaggerMboTransactionSearchComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Calling this again replaces the stored component, so the last call before build() is the
         * one used.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = eu.e_2.b(appComponent);
            return this;
        }

        /**
         * Each call returns a new Impl. Two builds share the AppComponent but each assembles its
         * own pair of factory chains.
         */
        public MboTransactionSearchCallback build() {
            eu.e_2.a(appComponent, AppComponent.class);
            return new Impl(appComponent);
        }
    }

    private static final class Impl implements MboTransactionSearchCallback {
        /**
         * Kept for attach(...). Each attach call asks the AppComponent again for every base
         * activity field.
         */
        private final AppComponent dependencies;
        /**
         * Both providers are built once per component in the constructor, and attach(...) calls
         * get() on each of them for every activity it injects.
         */
        private final f_2<SavedStateFactory.Factory<Object>> searchFactoryProvider;
        private final f_2<SavedStateFactory.Factory<Object>> attachmentsFactoryProvider;

        Impl(AppComponent appComponent) {
            this.dependencies = appComponent;
            // Each method reference is bound to appComponent now, but the AppComponent method runs
            // only when the reference is invoked. Building the dependencies therefore fetches
            // nothing yet.
            ToolTipDependencies searchDependencies = ToolTipDependencies.create(
                    appComponent::timeProvider,
                    appComponent::transactionRepository,
                    appComponent::resourceProvider,
                    appComponent::clock,
                    appComponent::toolTipModel);
            this.searchFactoryProvider = AssistedViewModelFactoryImpl.create(
                    AssistedViewModelFactoryDelegate.create(ToolTipPresenterModule.provide(searchDependencies)));
            // The attachments chain takes its own transactionRepository reference. None of the
            // objects built for the search chain are shared with it.
            TransactionAttachmentsViewModelFactory attachments = TransactionAttachmentsViewModelFactory.create(
                    appComponent::transactionRepository, appComponent::attachmentSource);
            this.attachmentsFactoryProvider = AssistedViewModelFactoryImpl.create(
                    AssistedViewModelFactoryDelegate.create(TransactionAttachmentsViewModelFactoryProvider.provide(attachments)));
        }

        @Override
        public void attach(MboTransactionSearchActivity activity) {
            // The base activity fields are set before the two screen factories. Each field
            // receives the value that its AppComponent accessor returns at the moment attach runs.
            ActivityFieldInjector.injectRouter(activity, eu.e_2.d(dependencies.router()));
            ActivityFieldInjector.injectPreferences(activity, eu.e_2.d(dependencies.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, eu.e_2.d(dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(activity, eu.e_2.d(dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, eu.e_2.d(dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, eu.e_2.d(dependencies.settings()));
            ActivityFieldInjector.injectLogger(activity, eu.e_2.d(dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(activity, eu.e_2.d(dependencies.imageLoader()));
            // Each attach asks both chains again, so every injected activity gets a factory
            // through a fresh get() call.
            TransactionSearchInjector.setViewModelFactory(activity, searchFactoryProvider.get());
            TransactionSearchInjector.setManageAttachmentViewModelFactory(activity, attachmentsFactoryProvider.get());
        }
    }
}
