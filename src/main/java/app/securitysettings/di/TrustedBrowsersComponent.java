/*
 * Assembles the graph for the two trusted browsers screens. A Builder takes a required app
 * component and an optional DevicePresenterModule, and build() returns a TrustedBrowsersInjector.
 * Each inject call fills the eight shared activity fields from the app component, then gives the
 * screen a presenter built on the spot by a static factory from the module and four app component
 * dependencies. The component holds no providers or cached objects, only the module and the app
 * component.
 */
package app.securitysettings.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import app.di.AppComponent;
import app.di.securitysettings.TrustedBrowsersActivityInjector;
import app.di.securitysettings.TrustedBrowsersManageActivityInjector;
import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersActivity;
import au.com.valrevan.banking.securitysettings.view.activity.TrustedBrowsersManageActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import connecteddevices.BrowserListBasePresenter;
import connecteddevices.TrustedDevicePresenter;

/**
 * Dagger component that injects the trusted browsers screens from the app component.
 */
public final class TrustedBrowsersComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private DevicePresenterModule trustedBrowsersModule;

    /**
     * checkNotNull rejects null at this call rather than leaving it until build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public Builder trustedBrowsersModule(DevicePresenterModule trustedBrowsersModule) {
      this.trustedBrowsersModule = checkNotNull(trustedBrowsersModule);
      return this;
    }

    /**
     * Sets the default module before checking the app component, so the only failure here is the
     * IllegalStateException from checkBuilderRequirement when appComponent() was never called.
     */
    public TrustedBrowsersInjector build() {
      if (trustedBrowsersModule == null) {
        this.trustedBrowsersModule = new DevicePresenterModule();
      }
      checkBuilderRequirement(appComponent, AppComponent.class);
      return new TrustedBrowsersComponentImpl(trustedBrowsersModule, appComponent);
    }

    private Builder() {}
  }

  private static final class TrustedBrowsersComponentImpl implements TrustedBrowsersInjector {
    private final TrustedBrowsersComponentImpl component = this;

    private final AppComponent appComponent;

    private final DevicePresenterModule trustedBrowsersModule;

    /**
     * Stores the inputs only; there is no initialize step because nothing is built ahead of
     * injection.
     */
    TrustedBrowsersComponentImpl(DevicePresenterModule trustedBrowsersModule, AppComponent appComponent) {

      this.appComponent = appComponent;
      this.trustedBrowsersModule = trustedBrowsersModule;
    }


    @Override
    public void inject(TrustedBrowsersManageActivity activity) {
      injectTrustedBrowsersManageActivity(activity);
    }

    @Override
    public void inject(TrustedBrowsersActivity activity) {
      injectTrustedBrowsersActivity(activity);
    }

    /**
     * Goes to TorriMexServiceFactory on every call with nothing cached. The four app component
     * values are resolved at call time, and a null one throws NullPointerException.
     */
    TrustedDevicePresenter managePresenter(){
      return TorriMexServiceFactory.create(trustedBrowsersModule,checkNotNullFromComponent(appComponent.securitySettingsRepository()),checkNotNullFromComponent(appComponent.defaultErrorHandler()),checkNotNullFromComponent(appComponent.scheduler()),checkNotNullFromComponent(appComponent.analytics()));
    }

    /**
     * Uses the same module and four dependencies as managePresenter(), but goes through
     * TorriMexAlternateServiceFactory to yield the list screen's presenter type.
     */
    BrowserListBasePresenter browsersPresenter(){
      return TorriMexAlternateServiceFactory.create(trustedBrowsersModule,checkNotNullFromComponent(appComponent.securitySettingsRepository()),checkNotNullFromComponent(appComponent.defaultErrorHandler()),checkNotNullFromComponent(appComponent.scheduler()),checkNotNullFromComponent(appComponent.analytics()));
    }

    /**
     * Sets the base fields first, then the browser list presenter. Unlike the manage screen, this
     * screen gets no feature flag manager.
     */
    private TrustedBrowsersActivity injectTrustedBrowsersActivity(TrustedBrowsersActivity activity) {
      ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
      TrustedBrowsersActivityInjector.injectPresenter(activity, browsersPresenter());

      return activity;
    }

    /**
     * Sets the base fields, then the manage presenter, then the feature flag manager. A null from
     * any getter stops injection partway.
     */
    private TrustedBrowsersManageActivity injectTrustedBrowsersManageActivity(TrustedBrowsersManageActivity activity) {
      ActivityFieldInjector.injectRouter(activity, checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(activity, checkNotNullFromComponent(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(activity, checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(activity, checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(activity, checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(activity, checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(activity, checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(activity, checkNotNullFromComponent(appComponent.imageLoader()));
      TrustedBrowsersManageActivityInjector.injectPresenter(activity,managePresenter());
      TrustedBrowsersManageActivityInjector.injectFeatureFlagManager(activity, checkNotNullFromComponent(appComponent.featureFlags()));

      return activity;
    }




  }
}
