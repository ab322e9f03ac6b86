/*
 * Injects the three TorriMex activities from one shared view model. initialize() creates five
 * adapters that each read one dependency from the AppComponent. It feeds them to SessionFactory
 * and wraps the result in DoubleCheck.provider, so one TorriMexViewModel exists per Impl. Each
 * inject method fills the activity's base fields from the app component, then gives it a
 * ViewModelFactory over a Lazy of that memoised provider. The Builder requires only the app
 * component.
 */
package app.securitysettings.di;

import analytics2.Analytics;
import app.di.AppComponent;
import app.di.presenter.SessionFactory;
import app.di.presenter.TorriMexViewModel;
import app.di.securitysettings.TorriMexActivityInjector;
import app.di.securitysettings.TorriMexAllScansActivityInjector;
import app.di.securitysettings.TorriMexDeactivationActivityInjector;
import app.errors2.UnknownErrorClassifier;
import app.torrimex.TorriMexRepository;
import app.preference.PreferenceRepository;
import app.scheduler.SchedulerProvider;
import app.util3.ViewModelFactory;
import au.com.valrevan.banking.securitysettings.view.activity.TorriMexActivity;
import au.com.valrevan.banking.securitysettings.view.activity.TorriMexAllScansActivity;
import au.com.valrevan.banking.securitysettings.view.activity.TorriMexDeactivationActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TorriMexComponent {
  /**
   * Callers must call setAppComponent before build(); otherwise build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static final class Impl implements TorriMexInjector {
    /**
     * Field names differ from the types they hold: appSettingsProvider supplies Analytics,
     * sessionProvider a SchedulerProvider, deviceStoreProvider a PreferenceRepository and
     * accountProvider an UnknownErrorClassifier. Only their position in the SessionFactory.create
     * call matters.
     */
    Provider<Analytics> appSettingsProvider;

    Provider<SchedulerProvider> sessionProvider;

    Provider<PreferenceRepository> deviceStoreProvider;

    Provider<UnknownErrorClassifier> accountProvider;

    Provider<TorriMexRepository> scanProvider;

    Provider<TorriMexViewModel> scanPresenterProvider;

    private final Impl self = this;

    private final AppComponent appComponent;

    /**
     * appComponent is stored for the injection methods; initialize() passes the same instance to
     * its adapters.
     */
    Impl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
      // The five adapters must be set before SessionFactory.create, because that call captures
      // these references; reordering would hand it null providers.
      this.appSettingsProvider = new AppSettingsProvider(appComponentParam);
      this.sessionProvider = new SessionProvider(appComponentParam);
      this.deviceStoreProvider = new DeviceStoreProvider(appComponentParam);
      this.accountProvider = new AccountProvider(appComponentParam);
      this.scanProvider = new ScanProvider(appComponentParam);
      // DoubleCheck.provider caches the first view model created. TorriMexActivity,
      // TorriMexAllScansActivity and TorriMexDeactivationActivity injected by the same Impl
      // therefore all get the same TorriMexViewModel instance. An Impl from another build() call
      // has its own.
      this.scanPresenterProvider = DoubleCheck.provider(SessionFactory.create(appSettingsProvider, sessionProvider, deviceStoreProvider, accountProvider, scanProvider));
    }

    /**
     * Base fields go in first, each through checkNotNullFromComponent, which throws
     * NullPointerException if the app component returns null; the view-model factory is set last.
     */
    private TorriMexActivity injectTorriMexActivity(TorriMexActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      TorriMexActivityInjector.injectViewModelFactory(instance, lazyScanPresenter());
      return instance;
    }

    /**
     * Same sequence as the main screen, ending with the shared view-model factory.
     */
    private TorriMexAllScansActivity injectTorriMexAllScansActivity(
        TorriMexAllScansActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      TorriMexAllScansActivityInjector.injectViewModelFactory(instance, lazyScanPresenter());
      return instance;
    }

    /**
     * Same sequence for the deactivation screen; its view model is the same cached instance the
     * other two screens get.
     */
    private TorriMexDeactivationActivity injectTorriMexDeactivationActivity(
        TorriMexDeactivationActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      TorriMexDeactivationActivityInjector.injectViewModelFactory(instance, lazyScanPresenter());
      return instance;
    }

    /**
     * The three inject overloads differ only in the activity type they accept. Each delegates to
     * its matching inject method and discards the returned instance.
     */
    @Override
    public void inject(TorriMexActivity activity) {
      injectTorriMexActivity(activity);
    }

    @Override
    public void inject(TorriMexDeactivationActivity activity) {
      injectTorriMexDeactivationActivity(activity);
    }

    @Override
    public void inject(TorriMexAllScansActivity activity) {
      injectTorriMexAllScansActivity(activity);
    }

    /**
     * A new ViewModelFactory and Lazy on every call, but both resolve through the memoised
     * scanPresenterProvider. The view model is therefore created at most once per Impl, on the
     * first get of any of these Lazy instances.
     */
    ViewModelFactory<TorriMexViewModel> lazyScanPresenter() {
      return new ViewModelFactory<TorriMexViewModel>(DoubleCheck.lazy(scanPresenterProvider));
    }

    /**
     * Each adapter holds the app component and re-reads its value on every get(), with no caching;
     * the null check applies to each read.
     */
    private static final class AppSettingsProvider implements Provider<Analytics> {
      private final AppComponent appComponent;

      AppSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(appComponent.analytics());
      }
    }

    private static final class SessionProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appSchedulers());
      }
    }

    private static final class DeviceStoreProvider implements Provider<PreferenceRepository> {
      private final AppComponent appComponent;

      DeviceStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PreferenceRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.preferenceRepository());
      }
    }

    private static final class AccountProvider implements Provider<UnknownErrorClassifier> {
      private final AppComponent appComponent;

      AccountProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnknownErrorClassifier get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unknownErrorClassifier());
      }
    }

    private static final class ScanProvider implements Provider<TorriMexRepository> {
      private final AppComponent appComponent;

      ScanProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TorriMexRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.torriMexRepository());
      }
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected at once with NullPointerException from checkNotNull, so
     * build()'s requirement check only catches an app component that was never set.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when no app component was set; no
     * module is involved.
     */
    public TorriMexInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Impl(appComponent);
    }
  }
}
