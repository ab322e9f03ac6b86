/*
 * Builds the injector for SelectCloneAccountActivity: the Builder requires a
 * SingleAccountOffersFactory module and an AppComponent, and build() wraps both in a
 * ComponentImpl. Injecting the activity sets its base fields from AppComponent accessors, then
 * creates a new AccountOffersPresenter from the module plus analytics, the offer repository and
 * the scheduler, and assigns it. No providers or cached objects are held, so each injection
 * queries AppComponent again.
 */
package app.offers.di;

import app.accountdetails2.AccountOffersPresenter;
import app.di.AppComponent;
import app.di.factory.AccountOffersPresenterFactory;
import app.di.factory.SingleAccountOffersFactory;
import app.inject.offers.SelectCloneAccountActivityInjector;

import au.com.valrevan.banking.offers.view.activity.SelectCloneAccountActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.Preconditions;

public final class SelectCloneAccountComponent {
    /**
     * The returned Builder needs both setters called, in either order, before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SingleAccountOffersFactory selectCloneAccountModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Rejects null at once with NullPointerException, so an absent app component fails here
         * and never at build().
         */
        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either value was never set, checking the module first;
         * otherwise it returns a new ComponentImpl that holds only the two references.
         */
        public SelectCloneAccountInjector build() {
            Preconditions.checkBuilderRequirement(this.selectCloneAccountModule, SingleAccountOffersFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            ComponentImpl result = new ComponentImpl(this.selectCloneAccountModule, this.appComponent);
            return result;
        }

        /**
         * A second call replaces the earlier module; build() uses whichever value is present at
         * that time.
         */
        public Builder setSelectCloneAccountModule(final SingleAccountOffersFactory module) {
            this.selectCloneAccountModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class ComponentImpl implements SelectCloneAccountInjector {
        private final ComponentImpl component = this;
        private final AppComponent appComponent;
        private final SingleAccountOffersFactory selectCloneAccountModule;

        ComponentImpl(SingleAccountOffersFactory selectCloneAccountModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.selectCloneAccountModule = selectCloneAccountModule;
        }

        /**
         * Called once per injection, so each activity instance gets its own presenter; the factory
         * takes analytics, the offer repository and the scheduler in that positional order, and a
         * null from any accessor throws before the presenter exists.
         */
        AccountOffersPresenter createPresenter() {
            AccountOffersPresenter result = AccountOffersPresenterFactory.createAccountOffersPresenter(this.selectCloneAccountModule, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.offerRepository()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * The base fields from ActivityFieldInjector go in first and the presenter last; a null
         * from any accessor throws NullPointerException and leaves the activity partly filled.
         */
        private SelectCloneAccountActivity injectActivity(final SelectCloneAccountActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(this.appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(this.appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(this.appComponent.imageLoader()));
            SelectCloneAccountActivityInjector.injectCloneAccountPresenter(activity, this.createPresenter());
            return activity;
        }

        @Override
        public void injectSelectCloneAccountActivity(final SelectCloneAccountActivity activity) {
            // The only public entry point; it just forwards to injectActivity.
            this.injectActivity(activity);
        }
    }
}
