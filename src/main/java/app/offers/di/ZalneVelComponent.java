/*
 * Builds one injector that serves an activity and a fragment: the Builder requires a
 * TfnProvidersFactory module and an AppComponent, and build() returns a ComponentImpl typed as
 * ZalneVelInjector. ZalneVelActivity receives the base activity fields from AppComponent accessors
 * plus an OfferFormPresenter, while TfnExemptionFragment receives only a ReasonPresenter. Both
 * presenter factories take the module with the same analytics and scheduler values, fetched from
 * AppComponent anew on each injection.
 */
package app.offers.di;

import app.accountdetails2.OfferFormPresenter;
import app.accountdetails2.ReasonPresenter;
import app.di.AppComponent;
import app.di.factory.OfferFormPresenterFactory;
import app.di.factory.ReasonPresenterFactory;
import app.di.factory.TfnProvidersFactory;
import app.inject.offers.ZalneVelActivityInjector;
import app.offers.fragment.HolderFieldSetter;
import app.offers.fragment.TfnExemptionFragment;

import au.com.valrevan.banking.offers.view.activity.ZalneVelActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.Preconditions;

/**
 * Serves both ZalneVelActivity and TfnExemptionFragment from one module; each gets its own
 * separately created presenter.
 */
public final class ZalneVelComponent {
    /**
     * The returned Builder needs both setters called, in either order, before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the two required inputs until build(); the setters reject null and a later call
     * replaces the earlier value.
     */
    public static final class Builder {
        private TfnProvidersFactory zalneVelModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if the module or the app component was never set, the
         * module being checked first; each call returns a new ComponentImpl.
         */
        public ZalneVelInjector build() {
            Preconditions.checkBuilderRequirement(this.zalneVelModule, TfnProvidersFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            ComponentImpl result = new ComponentImpl(this.zalneVelModule, this.appComponent);
            return result;
        }

        public Builder setZalneVelModule(final TfnProvidersFactory module) {
            this.zalneVelModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class ComponentImpl implements ZalneVelInjector {
        private final ComponentImpl component = this;
        private final AppComponent appComponent;
        private final TfnProvidersFactory zalneVelModule;

        ComponentImpl(TfnProvidersFactory zalneVelModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.zalneVelModule = zalneVelModule;
        }

        /**
         * Builds the activity's OfferFormPresenter; since it is called per injection, two activity
         * instances never share one.
         */
        OfferFormPresenter createPresenter() {
            OfferFormPresenter result = OfferFormPresenterFactory.createOfferFormPresenter(this.zalneVelModule, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * Despite its name it returns a ReasonPresenter, used only by injectTfnView; it takes the
         * same three arguments as createPresenter but goes through a different factory.
         */
        ReasonPresenter createTfnHelper() {
            ReasonPresenter result = ReasonPresenterFactory.createReasonPresenter(this.zalneVelModule, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * Base fields from ActivityFieldInjector are set first and the presenter last; a null from
         * any accessor throws NullPointerException and leaves the activity partly filled.
         */
        private ZalneVelActivity injectActivity(final ZalneVelActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(this.appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(this.appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(this.appComponent.imageLoader()));
            ZalneVelActivityInjector.injectZalneVelPresenter(activity, this.createPresenter());
            return activity;
        }

        /**
         * The fragment gets no base fields, only the ReasonPresenter through HolderFieldSetter.
         */
        private TfnExemptionFragment injectTfnView(final TfnExemptionFragment fragment) {
            HolderFieldSetter.setSource(fragment, this.createTfnHelper());
            return fragment;
        }

        @Override
        public void injectZalneVelActivity(final ZalneVelActivity activity) {
            // Fills the activity; it does not touch any fragment, which has to be injected
            // separately through injectTfnFragment.
            this.injectActivity(activity);
        }

        @Override
        public void injectTfnFragment(final TfnExemptionFragment fragment) {
            // Fills only TfnExemptionFragment and can run before or after the activity is
            // injected, since the two share no state here.
            this.injectTfnView(fragment);
        }
    }
}
