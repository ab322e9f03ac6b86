package app.di8;

import app.core.Repository;

import app.creditcard.repayment2.MemberInjector;
import app.creditcard.repayment2.PayeeEditorFragment;

import app.payment.presenter.PayeeEditorBasePresenter;

import eu.Preconditions;

public final class AppComponentFactory {

    /**
     * Each call returns a new builder, so no settings carry over between components.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    private static final class AppComponentImpl implements PayeeEditorInjector {

        private final AppComponentImpl self = this;
        private final RecoveryFailedData appModule;
        private final Repository repositoryModule;

        AppComponentImpl(RecoveryFailedData appModule, Repository repositoryModule) {
            this.appModule = appModule;
            this.repositoryModule = repositoryModule;
        }

        @Override
        public void inject(PayeeEditorFragment fragment) {
            injectPayeeEditorFragment(fragment);
        }

        /**
         * Fills four members on the given fragment and returns that same instance.
         */
        private PayeeEditorFragment injectPayeeEditorFragment(PayeeEditorFragment instance) {
            MemberInjector.injectPresenter(instance, provideHttpClient());
            MemberInjector.injectErrorHandler(instance, Preconditions.d(repositoryModule.errorHandler()));
            MemberInjector.injectAnalytics(instance, Preconditions.d(repositoryModule.analytics()));
            MemberInjector.injectNavigator(instance, Preconditions.d(repositoryModule.navigator()));
            return instance;
        }

        /**
         * Nothing here caches the result, so each call goes through ComponentFactory.create again.
         */
        PayeeEditorBasePresenter provideHttpClient() {
            // scheduler() is called once for each of the two scheduler arguments, and the order of
            // all arguments must match ComponentFactory.create.
            return ComponentFactory.create(appModule, Preconditions.d(repositoryModule.payeeManager()), Preconditions.d(repositoryModule.analytics()), Preconditions.d(repositoryModule.accountRepository()), Preconditions.d(repositoryModule.payeeRepository()), Preconditions.d(repositoryModule.sessionManager()), Preconditions.d(repositoryModule.scheduler()), Preconditions.d(repositoryModule.scheduler()));
        }
    }

    public static final class AppComponentBuilder {
        private RecoveryFailedData appModule;
        private Repository repositoryModule;

        /**
         * Private, so only code in AppComponentFactory, through builder(), creates builders.
         */
        private AppComponentBuilder() {}

        /**
         * A later call replaces the module set earlier.
         */
        public AppComponentBuilder setAppModule(RecoveryFailedData appModule) {
            this.appModule = Preconditions.b(appModule);
            return this;
        }

        public AppComponentBuilder setRepositoryModule(Repository repositoryModule) {
            this.repositoryModule = Preconditions.b(repositoryModule);
            return this;
        }

        /**
         * Both modules are checked here, so they must be set before build.
         */
        public PayeeEditorInjector build() {
            Preconditions.checkBuilderRequirement(appModule, RecoveryFailedData.class);
            Preconditions.checkBuilderRequirement(repositoryModule, Repository.class);
            return new AppComponentImpl(appModule, repositoryModule);
        }
    }
}
