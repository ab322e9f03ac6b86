/*
 * Builds an injector for the unlock screens. A Builder collects a MacPasswordDataModule and an
 * AppComponent, and build returns a private UnlockComponentImpl that holds both. Each inject
 * method sets fields on one activity or fragment. Shared services come straight from the
 * AppComponent, and presenters are built through the recover.modules factories with the module as
 * first argument. Nothing provided is cached, so every injection call builds its presenters anew.
 */
package app.authentication.di;

import au.com.valrevan.authentication.view.activity.ValrevanUnlockMacActivity;
import app.auth.ui.UnlockMacActionItem;
import au.com.valrevan.authentication.view.activity.UnlockMacFragment;
import au.com.valrevan.view.ActivityFieldInjector;
import app.auth.ui.ActivityInjector;
import au.com.valrevan.authentication.view.activity.RecoverResultFragment;
import app.di.AppComponent;
import app.errors5.ErrorCodeMapper;
import app.mfa.phone.AuthActivityInjector;
import app.mfa.phone.FragmentInjector;
import app.mfa.phone.ScreenInjector;
import app.recover.presenter.RecoverStepBasePresenter;
import app.recover.ui.GenericInjector;
import recover.modules.AnalyticsFactory;
import recover.modules.AuthClientFactory;
import recover.modules.AuthRepositoryFactory;
import recover.modules.MacPasswordDataModule;
import recover.modules.SessionManagerFactory;
import recover.modules.UnlockPresenterFactory;
import recover.presenter.AbstractVerificationPresenter;
import recover.presenter.PasswordRecoveryBasePresenter;
import recover.presenter.SelectItemPresenter;

public final class UnlockComponent {
    /**
     * Each call returns a new, empty Builder. The two setters may be called in either order, since
     * build reads both fields only at the end.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private MacPasswordDataModule unlockModule;

        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Returns the same Builder so calls can chain; a later call replaces the module stored by
         * an earlier one.
         */
        public Builder unlockModule(MacPasswordDataModule unlockModule) {
            this.unlockModule = eu.e_2.b(unlockModule);
            return this;
        }

        /**
         * Whatever each setter last stored is what the implementation receives; both values go
         * through eu.e_2.a with their class before construction.
         */
        public UnlockMacInjector build() {
            eu.e_2.a(unlockModule, MacPasswordDataModule.class);
            eu.e_2.a(dependencies, AppComponent.class);
            return new UnlockComponentImpl(unlockModule, dependencies);
        }

        public Builder dependencies(AppComponent dependencies) {
            this.dependencies = eu.e_2.b(dependencies);
            return this;
        }
    }

    /**
     * Keeps only the module and the AppComponent, with nothing built from them held in fields, so
     * every provide method goes back to its factory on each call.
     */
    private static final class UnlockComponentImpl implements UnlockMacInjector {
        private final AppComponent dependencies;

        private final UnlockComponentImpl self = this;

        private final MacPasswordDataModule unlockModule;

        UnlockComponentImpl(MacPasswordDataModule unlockModule, AppComponent dependencies) {
            this.dependencies = dependencies;
            this.unlockModule = unlockModule;
        }

        /**
         * Built from the module and the AppComponent's analytics; FragmentInjector places the
         * result into UnlockMacActionItem.
         */
        PasswordRecoveryBasePresenter provideSessionManager() {
            return SessionManagerFactory.provide(unlockModule, eu.e_2.d(dependencies.analytics()));
        }

        /**
         * Calls provideAnalytics afresh on every call rather than reusing an earlier result, and
         * the same holds for provideAuthClient below.
         */
        SelectItemPresenter provideAuthRepository() {
            return AuthRepositoryFactory.provide(unlockModule, eu.e_2.d(dependencies.analytics()), fu.u_2.of(eu.e_2.d(dependencies.uiScheduler())), eu.e_2.d(dependencies.userService()), provideAnalytics());
        }

        /**
         * Takes the same inputs in the same order as provideAuthRepository but goes through
         * AuthClientFactory; the result reaches RecoverResultFragment via ScreenInjector.
         */
        AbstractVerificationPresenter provideAuthClient() {
            return AuthClientFactory.provide(unlockModule, eu.e_2.d(dependencies.analytics()), fu.u_2.of(eu.e_2.d(dependencies.uiScheduler())), eu.e_2.d(dependencies.userService()), provideAnalytics());
        }

        /**
         * Needs only the module and the AppComponent's context; both presenter providers above
         * pass its result as their last argument.
         */
        ErrorCodeMapper provideAnalytics() {
            return AnalyticsFactory.provide(unlockModule, eu.e_2.d(dependencies.getContext()));
        }

        /**
         * Used only for the unlock activity, through GenericInjector.
         */
        RecoverStepBasePresenter provideUnlockPresenter() {
            return UnlockPresenterFactory.provide(unlockModule, eu.e_2.d(dependencies.analytics()), fu.u_2.of(eu.e_2.d(dependencies.uiScheduler())));
        }

        /**
         * Each public entry point routes to a private helper: RecoverResultFragment to
         * injectScreenMembers, ValrevanUnlockMacActivity to injectUnlockMacActivityMembers,
         * UnlockMacFragment to injectAuthFlowActivityMembers, and UnlockMacActionItem to
         * injectFragmentMembers.
         */
        @Override
        public void injectFirstUnlockMacFragment(RecoverResultFragment instance) {
            injectScreenMembers(instance);
        }

        @Override
        public void injectUnlockMacActivity(ValrevanUnlockMacActivity instance) {
            injectUnlockMacActivityMembers(instance);
        }

        @Override
        public void injectSecondUnlockMacFragment(UnlockMacFragment instance) {
            injectAuthFlowActivityMembers(instance);
        }

        @Override
        public void injectThirdUnlockMacFragment(UnlockMacActionItem instance) {
            injectFragmentMembers(instance);
        }

        /**
         * Sets eight activity fields from AppComponent through ActivityFieldInjector, then the
         * unlock presenter, then the feature flags through ActivityInjector. It returns the same
         * instance it was given.
         */
        private ValrevanUnlockMacActivity injectUnlockMacActivityMembers(ValrevanUnlockMacActivity instance) {
            ActivityFieldInjector.injectRouter(instance, eu.e_2.d(dependencies.router()));
            ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(dependencies.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, eu.e_2.d(dependencies.settings()));
            ActivityFieldInjector.injectLogger(instance, eu.e_2.d(dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(dependencies.imageLoader()));
            // The presenter is the only value here built from the module; the other nine come
            // straight from AppComponent.
            GenericInjector.injectPresenter(instance, provideUnlockPresenter());
            ActivityInjector.injectDependency(instance, eu.e_2.d(dependencies.featureFlags()));
            return instance;
        }

        private UnlockMacActionItem injectFragmentMembers(UnlockMacActionItem instance) {
            FragmentInjector.injectPresenter(instance, provideSessionManager());
            return instance;
        }

        private UnlockMacFragment injectAuthFlowActivityMembers(UnlockMacFragment instance) {
            AuthActivityInjector.injectPresenter(instance, provideAuthRepository());
            return instance;
        }

        private RecoverResultFragment injectScreenMembers(RecoverResultFragment instance) {
            ScreenInjector.injectPresenter(instance, provideAuthClient());
            return instance;
        }
    }
}
