/*
 * Assembles the dependencies for DetailsActivity from a ProfilePresenterFactory and an
 * AppComponent that a Builder collects. build hands each to e_2.a with its class, then creates the
 * private component. inject fills the activity's shared base fields from AppComponent getters,
 * then sets a WealthOptionSheetPresenter built through AccountDetailsFactory from ten AppComponent
 * values.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wealth.injection.DetailsInjector;
import app.wealth.presenter.WealthOptionSheetPresenter;

import au.com.valrevan.banking.wealth.view.activity.DetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class DetailsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ProfilePresenterFactory wealthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * The builder belongs to DetailsComponent, but the component it returns is typed
     * DetailsComponent2, which the private implementation satisfies.
     */
    public DetailsComponent2 build() {
      e_2.a(wealthModule, ProfilePresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new DetailsComponentImpl(wealthModule, appComponent);
    }

    /**
     * Like appComponent, this stores its argument after e_2.b and returns the builder; either
     * setter may be called first, and a repeat replaces the earlier value.
     */
    public Builder wealthModule(ProfilePresenterFactory wealthModule) {
      this.wealthModule = e_2.b(wealthModule);
      return this;
    }
  }

  private static final class DetailsComponentImpl implements DetailsComponent2 {
    private final DetailsComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final ProfilePresenterFactory wealthModule;

    DetailsComponentImpl(ProfilePresenterFactory wealthModuleParam,
        AppComponent appComponentParam) {

      this.appComponent = appComponentParam;
      this.wealthModule = wealthModuleParam;


    }

    /**
     * Returns the same activity it received; the base fields are set first and the presenter is
     * built and set last.
     */
    private DetailsActivity injectDetailsActivity(DetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      DetailsInjector.injectPresenter(instance, wealthOptionSheetPresenter());
      return instance;
    }

    @Override
    public void inject(DetailsActivity detailsActivity) {
      injectDetailsActivity(detailsActivity);
    }

    /**
     * Arguments are matched by position against AccountDetailsFactory.create, with the io
     * scheduler sixth and the main scheduler seventh; both have one type, so the compiler cannot
     * catch a swap.
     */
    WealthOptionSheetPresenter wealthOptionSheetPresenter() {
      return AccountDetailsFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.accountApi()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.addressModel()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.policyErrorMessages()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.dorveNoHelpChecker()));
    }
  }
}
