/*
 * Injects ScamCallSettingsActivity. initialize() chains three providers. An adapter reads the
 * device repository from the AppComponent, and ConfigFactory turns it into a
 * ScamPhoneCallViewModel provider. ViewModelFactoryWrapper wraps that into a ViewModelFactory2
 * provider, which DoubleCheck memoises. Injection fills the activity's base fields from the app
 * component and then sets the view-model factory. The Builder needs only the app component.
 */
package app.securitysettings.di;

import app.di.AppComponent;
import app.di.presenter.ConfigFactory;
import app.di.presenter.ScamPhoneCallViewModel;
import app.di.securitysettings.ScamCallSettingsActivityInjector;
import app.meltatec.DeviceInfo;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactoryWrapper;
import au.com.valrevan.banking.securitysettings.view.activity.ScamCallSettingsActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ScamCallComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class Impl implements ScamCallSettingsInjector {
    Provider<DeviceInfo> scamProvider;

    Provider<ScamPhoneCallViewModel> presenter;

    Provider<ViewModelFactory2<ScamPhoneCallViewModel>> lazyPresenter;

    private final Impl self = this;

    private final AppComponent appComponent;

    Impl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
      // Assignment order matters: each create call captures the provider reference set on the line
      // before, so reordering these lines would pass null.
      this.scamProvider = new ScamProvider(appComponentParam);
      this.presenter = ConfigFactory.create(scamProvider);
      // DoubleCheck.provider caches the first result, so every activity injected by this Impl
      // receives the same ViewModelFactory2 instance.
      this.lazyPresenter = DoubleCheck.provider(ViewModelFactoryWrapper.create(presenter));
    }

    private ScamCallSettingsActivity injectScamCallSettingsActivity(
        ScamCallSettingsActivity instance) {
      // Each base field passes checkNotNullFromComponent, so a null from the app component throws
      // NullPointerException during injection.
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // Looked up on every injection, but served from the cache after the first.
      ScamCallSettingsActivityInjector.injectViewModelFactory(instance, lazyPresenter.get());
      return instance;
    }

    @Override
    public void inject(ScamCallSettingsActivity activity) {
      injectScamCallSettingsActivity(activity);
    }

    private static final class ScamProvider implements Provider<DeviceInfo> {
      private final AppComponent appComponent;

      ScamProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      /**
       * Re-reads the app component on each get(); a null from deviceRepository() throws
       * NullPointerException through checkNotNullFromComponent.
       */
      @Override
      public DeviceInfo get() {
        return Preconditions.checkNotNullFromComponent(appComponent.deviceRepository());
      }
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if setAppComponent was never called;
     * there is no module to default.
     */
    public ScamCallSettingsInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Impl(appComponent);
    }
  }
}
