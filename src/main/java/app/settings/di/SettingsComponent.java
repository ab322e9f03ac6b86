/*
 * Builds the injector for SettingsActivity from a required AppComponent and an optional
 * NotificationSettingsPresenterModule, with build() supplying a default module when none is set.
 * Injection fills the shared activity fields through ActivityFieldInjector, then uses
 * SettingsActivityInjector to set a SettingsPresenter2, an intent navigator and feature flags. The
 * presenter is built per injection from nine AppComponent services via SettingsFactory.
 */
package app.settings.di;

import app.di.AppComponent;
import cards.mapper.DependencyChecks;
import app.dashboard3.SettingsActivityInjector;
import app.notification.settings.SettingsPresenter2;

import au.com.valrevan.banking.settings.view.activity.SettingsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class SettingsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private NotificationSettingsPresenterModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder notificationSettingsPresenterModule(NotificationSettingsPresenterModule notificationSettingsPresenterModule) {
      // Optional: without this call, build() creates a NotificationSettingsPresenterModule.
      this.module = DependencyChecks.checkNotNull(notificationSettingsPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = DependencyChecks.checkNotNull(appComponent);
      return this;
    }

    public SettingsInjector build() {
      // The default module is used only when none was supplied.
      if (this.module == null) {
        this.module = new NotificationSettingsPresenterModule();
      }
      DependencyChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SettingsComponentImpl(module, appComponent);
    }
  }

  private static final class SettingsComponentImpl implements SettingsInjector {
    private final NotificationSettingsPresenterModule notificationSettingsPresenterModule;

    private final AppComponent appComponent;

    private final SettingsComponentImpl settingsComponentImpl = this;

    SettingsComponentImpl(
        NotificationSettingsPresenterModule notificationSettingsPresenterModuleParam,
        AppComponent appComponentParam) {
      // Stores references only; presenter creation waits until inject.
      this.appComponent = appComponentParam;
      this.notificationSettingsPresenterModule = notificationSettingsPresenterModuleParam;

    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      // Base activity fields come first, each read through checkNotNullValue; the feature-flags
      // slot is filled from analytics().
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // After the base fields, three SettingsActivityInjector calls set the presenter, then the
      // intent navigator, then the feature flags.
      SettingsActivityInjector.injectSecondary(instance, settingsPresenter());
      SettingsActivityInjector.injectLookup(instance, DependencyChecks.checkNotNullValue(appComponent.intentNavigator()));
      // featureFlags() feeds injectPrimary here, separate from the base field that analytics()
      // filled.
      SettingsActivityInjector.injectPrimary(instance, DependencyChecks.checkNotNullValue(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    SettingsPresenter2 settingsPresenter() {
      // Reads nine AppComponent values on each call, each through checkNotNullValue, in
      // SettingsFactory.provide's parameter order.
      return SettingsFactory.provide(notificationSettingsPresenterModule, DependencyChecks.checkNotNullValue(appComponent.notificationService()), DependencyChecks.checkNotNullValue(appComponent.accountApi()), DependencyChecks.checkNotNullValue(appComponent.scheduler()), DependencyChecks.checkNotNullValue(appComponent.analytics()), DependencyChecks.checkNotNullValue(appComponent.userService()), DependencyChecks.checkNotNullValue(appComponent.errorHandler()), DependencyChecks.checkNotNullValue(appComponent.featureFlags()), DependencyChecks.checkNotNullValue(appComponent.locationConsentStore()), DependencyChecks.checkNotNullValue(appComponent.wallpaperRepository()));
    }
  }
}
