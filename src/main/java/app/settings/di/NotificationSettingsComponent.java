package app.settings.di;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactoryWrapper;
import app.di.AppComponent;
import app.devicehealth.DeviceHealthSource;
import cards.mapper.DependencyChecks;
import eu.DoubleCheck;
import eu.Provider;
import app.core.FeatureFlags;
import app.notification.service.NotificationService2;
import app.core.SchedulerProvider;
import app.dashboard3.NotificationV21SettingsInjector;
import app.rules.state.NotificationSettingsViewModel;
import settingsviewmodel.NotificationSettingsViewModelFactory;
import app.rules.state.NotificationV21SettingsViewModel;
import settingsviewmodel.NotificationV21SettingsViewModelFactory;

import au.com.valrevan.banking.settings.view.activity.NotificationSettingsActivity;
import au.com.valrevan.banking.settings.view.activity.NotificationV21SettingsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

/**
 * Builds one injector for two notification settings screens, NotificationSettingsActivity and
 * NotificationV21SettingsActivity, from a required AppComponent. The constructor wires a provider
 * graph once: thin adapters over AppComponent accessors feed two view model providers, and each of
 * those is wrapped in a factory provider. Each inject call fills the shared activity fields from
 * the AppComponent via ActivityFieldInjector, then supplies the matching view model factory. The
 * two view models share six source providers; the V21 one also takes the user service and feature
 * flags.
 */
public final class NotificationSettingsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // This is the builder's only input, because no module is needed for these screens.
      this.appComponent = DependencyChecks.checkNotNull(appComponent);
      return this;
    }

    public NotificationSettingsInjector build() {
      // There is no default to fall back on; the AppComponent is checked before the implementation
      // is built.
      DependencyChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new NotificationSettingsComponentImpl(appComponent);
    }
  }

  private static final class NotificationSettingsComponentImpl implements NotificationSettingsInjector {
    private final AppComponent appComponent;

    private final NotificationSettingsComponentImpl notificationSettingsComponentImpl = this;

    /**
     * Each Provider field is assigned once in initialize; the ones backed by AppComponent calls
     * use the nested adapter classes below.
     */
    Provider<UserService2> userServiceProvider;

    Provider<NotificationService2> notificationServiceProvider;

    Provider<AccountApi> accountApiProvider;

    Provider<DeviceHealthSource> deviceHealthSourceProvider;

    Provider<ResourceProvider> resourceProviderProvider;

    Provider<Analytics> analyticsProvider;

    Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Provider for the first screen's view model, made by NotificationSettingsViewModelFactory
     * from six source providers.
     */
    Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

    /**
     * Wrapped with DoubleCheck.provider; its get() result is what NotificationSettingsActivity
     * receives.
     */
    Provider<ViewModelFactory2<NotificationSettingsViewModel>> notificationSettingsViewModelFactoryProvider;

    Provider<FeatureFlags> featureFlagsProvider;

    Provider<NotificationV21SettingsViewModel> notificationV21SettingsViewModelProvider;

    /**
     * Same wrapping for the V21 view model, delivered to NotificationV21SettingsActivity.
     */
    Provider<ViewModelFactory2<NotificationV21SettingsViewModel>> notificationV21SettingsViewModelFactoryProvider;

    NotificationSettingsComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // initialize has to run here, because the inject methods call get() on the factory
      // providers, which are null until it assigns them.
      initialize(appComponentParam);

    }

    private void initialize(final AppComponent appComponentParam) {
      // Source providers are created before the view model providers that take them as arguments;
      // reordering these lines so that a factory reads a still-null field would pass null into it.
      this.userServiceProvider = new UserServiceProvider(appComponentParam);
      this.notificationServiceProvider = new NotificationServiceProvider(appComponentParam);
      this.accountApiProvider = new AccountApiProvider(appComponentParam);
      this.deviceHealthSourceProvider = new DeviceHealthSourceProvider(appComponentParam);
      this.resourceProviderProvider = new ResourceProviderProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.schedulerProviderProvider = new SchedulerProviderProvider(appComponentParam);
      // Six inputs, in this order: notification service, account API, device health, resources,
      // analytics, scheduler provider.
      this.notificationSettingsViewModelProvider =NotificationSettingsViewModelFactory.create(notificationServiceProvider, accountApiProvider, deviceHealthSourceProvider, resourceProviderProvider, analyticsProvider, schedulerProviderProvider);
      this.notificationSettingsViewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryWrapper.create(notificationSettingsViewModelProvider));
      // Feature flags are needed only by the V21 view model, so this provider is created just
      // before that one.
      this.featureFlagsProvider = new FeatureFlagsProvider(appComponentParam);
      // The same six providers plus the user service and feature flags providers, eight in all.
      this.notificationV21SettingsViewModelProvider =NotificationV21SettingsViewModelFactory.create(notificationServiceProvider, accountApiProvider, deviceHealthSourceProvider, resourceProviderProvider, analyticsProvider, schedulerProviderProvider, userServiceProvider, featureFlagsProvider);
      this.notificationV21SettingsViewModelFactoryProvider =DoubleCheck.provider(ViewModelFactoryWrapper.create(notificationV21SettingsViewModelProvider));
    }

    private NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity instance) {
      // Base activity fields come first, each fetched from the AppComponent and run through
      // checkNotNullValue; the feature-flags slot is filled from analytics().
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // Fully qualified because an unqualified NotificationSettingsInjector in this package names
      // the interface this class implements, not the app.dashboard3 injector.
      app.dashboard3.NotificationSettingsInjector.injectDependency(instance, notificationSettingsViewModelFactoryProvider.get());
      return instance;
    }

    private NotificationV21SettingsActivity injectNotificationV21SettingsActivity(
        NotificationV21SettingsActivity instance) {
      // Same base-field sequence as the other screen; only the final factory differs.
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // Supplies the V21 factory, whose view model also depends on the user service and feature
      // flags.
      NotificationV21SettingsInjector.injectDependency(instance, notificationV21SettingsViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void injectNotificationSettings(NotificationSettingsActivity activity) {
      // The interface entry points delegate to the private injectors and ignore the instance they
      // return.
      injectNotificationSettingsActivity(activity);
    }

    @Override
    public void injectNotificationV21Settings(NotificationV21SettingsActivity activity) {
      injectNotificationV21SettingsActivity(activity);
    }

    /**
     * Each nested adapter keeps the AppComponent and calls its matching accessor through
     * checkNotNullValue on every get(); none of them caches a result.
     */
    private static final class UserServiceProvider implements Provider<UserService2> {
      private final AppComponent appComponent;

      UserServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        // The user service reaches only the V21 view model.
        return DependencyChecks.checkNotNullValue(appComponent.userService());
      }
    }

    private static final class NotificationServiceProvider implements Provider<NotificationService2> {
      private final AppComponent appComponent;

      NotificationServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationService2 get() {
        // The notification service feeds both view models.
        return DependencyChecks.checkNotNullValue(appComponent.notificationService());
      }
    }

    private static final class AccountApiProvider implements Provider<AccountApi> {
      private final AppComponent appComponent;

      AccountApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return DependencyChecks.checkNotNullValue(appComponent.accountApi());
      }
    }

    private static final class DeviceHealthSourceProvider implements Provider<DeviceHealthSource> {
      private final AppComponent appComponent;

      DeviceHealthSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceHealthSource get() {
        return DependencyChecks.checkNotNullValue(appComponent.deviceHealthSource());
      }
    }

    private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
      private final AppComponent appComponent;

      ResourceProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return DependencyChecks.checkNotNullValue(appComponent.resourceProvider());
      }
    }

    private static final class AnalyticsProvider implements Provider<Analytics> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return DependencyChecks.checkNotNullValue(appComponent.analytics());
      }
    }

    private static final class SchedulerProviderProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SchedulerProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        // Reads appComponent.schedulerProvider(), a different accessor from the scheduler() used
        // by the other settings components.
        return DependencyChecks.checkNotNullValue(appComponent.schedulerProvider());
      }
    }

    private static final class FeatureFlagsProvider implements Provider<FeatureFlags> {
      private final AppComponent appComponent;

      FeatureFlagsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureFlags get() {
        // Reads appComponent.featureFlags(), while the base activity field named for feature flags
        // is filled from analytics().
        return DependencyChecks.checkNotNullValue(appComponent.featureFlags());
      }
    }
  }
}
