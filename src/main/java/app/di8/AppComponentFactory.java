/*
 * Builds an injector that fills the members of a PayeeEditorFragment from two supplied modules. A
 * caller gets an AppComponentBuilder from builder(), sets the PayeeEditorFactory and the
 * AppComponent, then calls build(), which checks both and wraps them in AppComponentImpl. Each
 * inject call obtains a presenter through provideHttpClient from the PayeeEditorFactory and values
 * read from the AppComponent. It then hands that presenter, the navigator, the analytics and the
 * feature flags to MemberInjector. AppComponentImpl keeps no results between inject calls, so
 * every call reads the AppComponent again.
 */
package app.di8;

import app.di.AppComponent;

import app.creditcard.repayment2.MemberInjector;
import app.creditcard.repayment2.PayeeEditorFragment;

import app.payment.presenter.PayeeEditorBasePresenter;

import eu.Preconditions;

public final class AppComponentFactory {

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    private static final class AppComponentImpl implements PayeeEditorInjector {

        private final AppComponentImpl self = this;
        /**
         * Set once from the builder and passed unchanged as the first argument to
         * ComponentFactory.create.
         */
        private final PayeeEditorFactory appModule;
        private final AppComponent repositoryModule;

        AppComponentImpl(PayeeEditorFactory appModule, AppComponent repositoryModule) {
            this.appModule = appModule;
            this.repositoryModule = repositoryModule;
        }

        @Override
        public void inject(PayeeEditorFragment fragment) {
            injectPayeeEditorFragment(fragment);
        }

        private PayeeEditorFragment injectPayeeEditorFragment(PayeeEditorFragment instance) {
            // The presenter is built before the other three values are read, so a failure in
            // provideHttpClient leaves none of them set on the fragment.
            MemberInjector.injectPresenter(instance, provideHttpClient());
            MemberInjector.injectNavigator(instance, Preconditions.d(repositoryModule.intentNavigator()));
            // Analytics is read from the AppComponent here and again inside provideHttpClient, so
            // each injection asks for it twice.
            MemberInjector.injectAnalytics(instance, Preconditions.d(repositoryModule.analytics()));
            MemberInjector.injectFeatureFlags(instance, Preconditions.d(repositoryModule.featureFlags()));
            return instance;
        }

        PayeeEditorBasePresenter provideHttpClient() {
            // The order of all arguments must match ComponentFactory.create; the payee repository
            // fills both of its repository slots.
            return ComponentFactory.create(appModule, Preconditions.d(repositoryModule.scheduler()), Preconditions.d(repositoryModule.analytics()), Preconditions.d(repositoryModule.paymentManager()), Preconditions.d(repositoryModule.paymentPermissionSource()), Preconditions.d(repositoryModule.userService()), Preconditions.d(repositoryModule.payeeRepository()), Preconditions.d(repositoryModule.payeeRepository()));
        }
    }

    public static final class AppComponentBuilder {
        private PayeeEditorFactory appModule;
        private AppComponent repositoryModule;

        /**
         * Private, so instances come only through builder().
         */
        private AppComponentBuilder() {}

        public AppComponentBuilder setAppModule(PayeeEditorFactory appModule) {
            this.appModule = Preconditions.b(appModule);
            return this;
        }

        public AppComponentBuilder setRepositoryModule(AppComponent repositoryModule) {
            this.repositoryModule = Preconditions.b(repositoryModule);
            return this;
        }

        /**
         * The modules are handed to the new component as they stand, so later setter calls on this
         * builder do not change a component already built.
         */
        public PayeeEditorInjector build() {
            Preconditions.checkBuilderRequirement(appModule, PayeeEditorFactory.class);
            Preconditions.checkBuilderRequirement(repositoryModule, AppComponent.class);
            return new AppComponentImpl(appModule, repositoryModule);
        }
    }
}
