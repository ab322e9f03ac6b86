/*
 * Builds the injector for SelectJointAccountHolderActivity from a MacAddressFactory module and an
 * AppComponent, both required by the Builder before build() returns a ComponentImpl. Injection
 * sets the activity's base fields from AppComponent accessors and then assigns a new
 * JointHolderSelectionPresenter built from the module, the offer repository, analytics and the
 * scheduler. The component keeps no providers, so every injection reads AppComponent afresh.
 */
package app.offers.di;

import app.accountdetails2.JointHolderSelectionPresenter;
import app.di.AppComponent;
import app.di.factory.MacAddressFactory;
import app.di.factory.JointHolderSelectionPresenterFactory;
import app.inject.offers.SelectJointAccountHolderActivityInjector;

import au.com.valrevan.banking.offers.view.activity.SelectJointAccountHolderActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.Preconditions;

public final class SelectJointAccountHolderComponent {
    /**
     * The returned Builder needs setAppComponent and setJointAccountModule, in either order,
     * before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private MacAddressFactory jointAccountModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A null argument throws NullPointerException immediately rather than at build().
         */
        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming whichever of the module or the app component is
         * still unset, checking the module first; each call yields a separate ComponentImpl.
         */
        public SelectJointAccountHolderInjector build() {
            Preconditions.checkBuilderRequirement(this.jointAccountModule, MacAddressFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            ComponentImpl result = new ComponentImpl(this.jointAccountModule, this.appComponent);
            return result;
        }

        /**
         * Calling this again replaces the earlier module.
         */
        public Builder setJointAccountModule(final MacAddressFactory module) {
            this.jointAccountModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class ComponentImpl implements SelectJointAccountHolderInjector {
        private final ComponentImpl component = this;
        private final AppComponent appComponent;
        private final MacAddressFactory jointAccountModule;

        ComponentImpl(MacAddressFactory jointAccountModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.jointAccountModule = jointAccountModule;
        }

        /**
         * The offer repository comes before analytics in this factory's arguments, unlike the
         * clone-account presenter, so keep the positions when changing it; each call creates a new
         * presenter.
         */
        JointHolderSelectionPresenter createPresenter() {
            JointHolderSelectionPresenter result = JointHolderSelectionPresenterFactory.createJointHolderSelectionPresenter(this.jointAccountModule, Preconditions.checkNotNullFromComponent(this.appComponent.offerRepository()), Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * Base fields are set through ActivityFieldInjector before the presenter; any accessor
         * returning null throws NullPointerException and leaves the fields set so far in place.
         */
        private SelectJointAccountHolderActivity injectActivity(
        final SelectJointAccountHolderActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(this.appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(this.appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(this.appComponent.imageLoader()));
            SelectJointAccountHolderActivityInjector.injectJointAccountHolderPresenter(activity, this.createPresenter());
            return activity;
        }

        @Override
        public void injectSelectJointAccountHolderActivity(
        final SelectJointAccountHolderActivity activity) {
            // Delegates to injectActivity; the activity must already exist, since only its fields
            // are written.
            this.injectActivity(activity);
        }
    }
}
