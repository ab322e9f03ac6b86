/*
 * Builds the injector for PushNotificationAccountCategorySettingActivity from an
 * AccountCategorySettingModule and an AppComponent, and both are required. The implementation only
 * holds the two references and wires no providers in advance. On inject, the shared activity
 * fields are filled from the AppComponent via ActivityFieldInjector, then a
 * NotificationSettingsPresenter from AccountCategoryFactory is set.
 */
package app.settings.di;

import app.di.AppComponent;
import cards.mapper.DependencyChecks;
import settingsinjection.PushNotificationAccountCategorySettingActivityInjector;
import app.notification.settings.NotificationSettingsPresenter;

import au.com.valrevan.banking.settings.view.activity.PushNotificationAccountCategorySettingActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class PushNotificationAccountCategoryComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AccountCategorySettingModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder accountCategorySettingModule(AccountCategorySettingModule accountCategorySettingModule) {
      // Stored after checkNotNull; build() creates no default module, so this call is mandatory.
      this.module = DependencyChecks.checkNotNull(accountCategorySettingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = DependencyChecks.checkNotNull(appComponent);
      return this;
    }

    public PushNotificationAccountCategorySettingInjector build() {
      // Both inputs are checked, the module first; build() has no fallback for either.
      DependencyChecks.checkBuilderRequirement(module, AccountCategorySettingModule.class);
      DependencyChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PushNotificationAccountCategoryComponentImpl(module, appComponent);
    }
  }

  private static final class PushNotificationAccountCategoryComponentImpl implements PushNotificationAccountCategorySettingInjector {
    private final AppComponent appComponent;

    private final AccountCategorySettingModule accountCategorySettingModule;

    private final PushNotificationAccountCategoryComponentImpl pushNotificationAccountCategoryComponentImpl = this;

    /**
     * No initialize step: every dependency is fetched from the AppComponent at injection time.
     */
    PushNotificationAccountCategoryComponentImpl(
        AccountCategorySettingModule accountCategorySettingModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.accountCategorySettingModule = accountCategorySettingModuleParam;

    }

    private PushNotificationAccountCategorySettingActivity injectPushNotificationAccountCategorySettingActivity(
        PushNotificationAccountCategorySettingActivity instance) {
      // Base activity fields are set before the presenter, each value read through
      // checkNotNullValue; the feature-flags slot receives analytics().
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // The presenter is produced by notificationSettingsPresenter() during this call; the
      // component stores none.
      PushNotificationAccountCategorySettingActivityInjector.injectDependency(instance, notificationSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(PushNotificationAccountCategorySettingActivity activity) {
      injectPushNotificationAccountCategorySettingActivity(activity);
    }

    NotificationSettingsPresenter notificationSettingsPresenter() {
      // Reads the notification service, error handler, scheduler and analytics from the
      // AppComponent and passes them, with the module, to AccountCategoryFactory, which wraps the
      // scheduler with u_2.of.
      return AccountCategoryFactory.provide(accountCategorySettingModule, DependencyChecks.checkNotNullValue(appComponent.notificationService()), DependencyChecks.checkNotNullValue(appComponent.errorHandler()), DependencyChecks.checkNotNullValue(appComponent.scheduler()), DependencyChecks.checkNotNullValue(appComponent.analytics()));
    }
  }
}
