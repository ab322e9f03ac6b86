/*
 * Builds an ActivityComponent that fills a MacManageAccountsActivity's fields from an AppComponent
 * and a UserAccountModule. The builder collects both, and build creates UserAccountComponentImpl.
 * Its inject sets the base activity fields through ActivityFieldInjector and then gives the
 * activity a newly created ClickablePresenter. Nothing is cached: every dependency is read from
 * the AppComponent on each inject call.
 */
package au.com.valrevan.useraccount;

import au.com.valrevan.view.ActivityFieldInjector;

import app.accounts4.ClickablePresenter;
import component.ActivityComponent;
import app.di.AppComponent;
import injection.Preconditions;
import itemlist.ChangeTermPageStates_MembersInjector;
import manageaccounts.ClickablePresenterFactory;
import cards.mapper.UserAccountModule;

/**
 * Hand-built component that wires MacManageAccountsActivity from an AppComponent and a
 * UserAccountModule.
 */
public final class UserAccountComponent {
    public static UserAccountComponentBuilder builder() {
        return new UserAccountComponentBuilder();
    }

    public static final class UserAccountComponentBuilder {
        private UserAccountModule module;
        private AppComponent appDependency;

        private UserAccountComponentBuilder() {
        }

        public UserAccountComponentBuilder userAccountModule(UserAccountModule module) {
            // Setters reject null at once, so an explicitly passed null fails here instead of
            // falling back to the default in build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public UserAccountComponentBuilder appComponent(AppComponent appDependency) {
            this.appDependency = Preconditions.checkNotNull(appDependency);
            return this;
        }

        /**
         * The module is optional and defaults to a fresh UserAccountModule. The AppComponent is
         * required: checkBuilderRequirement fails if setAppDependency was never called. Each call
         * builds a new component.
         */
        public ActivityComponent build() {
            // The default is stored in the builder, so repeated builds from one builder without a
            // module share the same UserAccountModule instance.
            if (module == null) {
                module = new UserAccountModule();
            }
            Preconditions.checkBuilderRequirement(appDependency, AppComponent.class);
            return new UserAccountComponentImpl(module, appDependency);
        }
    }

    private static final class UserAccountComponentImpl implements ActivityComponent {
        private final AppComponent appDependency;

        private final UserAccountModule module;

        private final UserAccountComponentImpl componentImpl = this;

        UserAccountComponentImpl(UserAccountModule moduleParam, AppComponent appDependencyParam) {
            appDependency = appDependencyParam;
            module = moduleParam;
        }

        @Override
        public void inject(MacManageAccountsActivity activity) {
            injectMacManageAccountsActivity(activity);
        }

        /**
         * Base activity fields are set first and the presenter last. Each AppComponent getter
         * passes through checkNotNullFromComponent, so a null dependency fails during injection
         * instead of later inside the activity.
         */
        private MacManageAccountsActivity injectMacManageAccountsActivity(
                MacManageAccountsActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appDependency.sessionManager()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appDependency.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appDependency.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appDependency.activityLauncher()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appDependency.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appDependency.appNavigator()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appDependency.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appDependency.imageLoader()));
            // createPresenter runs once per injection, so each injected activity gets its own
            // presenter.
            ChangeTermPageStates_MembersInjector.injectPresenter(instance, createPresenter());
            return instance;
        }

        /**
         * Passes the module, user account manager, user service, UI scheduler (through the
         * fu.u_2.of call) and analytics to ClickablePresenterFactory.create, with each value
         * null-checked first.
         */
        ClickablePresenter createPresenter() {
            return ClickablePresenterFactory.create(module, Preconditions.checkNotNullFromComponent(appDependency.userAccountManager()), Preconditions.checkNotNullFromComponent(appDependency.userService()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appDependency.uiScheduler())), Preconditions.checkNotNullFromComponent(appDependency.analytics()));
        }
    }
}
