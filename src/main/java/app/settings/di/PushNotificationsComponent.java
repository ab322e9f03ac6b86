/*
 * Builds the injector for PushNotificationsSettingsActivity from a required AppComponent and an
 * optional NotificationsPresenterModule. build() creates a default module if none was given; the
 * implementation holds both and builds nothing in advance. Injection fills the shared activity
 * fields from the AppComponent, then sets a CategoryNotificationSettingsPresenter made by
 * PushNotificationsFactory.
 */
package app.settings.di;

import app.di.AppComponent;
import cards.mapper.DependencyChecks;
import settingsinjection.PushNotificationsSettingsActivityInjector;
import app.notification.settings.CategoryNotificationSettingsPresenter;

import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class PushNotificationsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private NotificationsPresenterModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder notificationsPresenterModule(NotificationsPresenterModule notificationsPresenterModule) {
      // Optional: a module supplied here replaces the default that build() would otherwise create.
      this.module = DependencyChecks.checkNotNull(notificationsPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = DependencyChecks.checkNotNull(appComponent);
      return this;
    }

    public PushNotificationsSettingsInjector build() {
      // The fallback module is created only when the field is still null.
      if (this.module == null) {
        this.module = new NotificationsPresenterModule();
      }
      // The AppComponent must be set, because every injected value is read from it.
      DependencyChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PushNotificationsComponentImpl(module, appComponent);
    }
  }

  private static final class PushNotificationsComponentImpl implements PushNotificationsSettingsInjector {
    private final NotificationsPresenterModule notificationsPresenterModule;

    private final AppComponent appComponent;

    private final PushNotificationsComponentImpl pushNotificationsComponentImpl = this;

    PushNotificationsComponentImpl(
        NotificationsPresenterModule notificationsPresenterModuleParam,
        AppComponent appComponentParam) {
      // Holds references only; all lookups happen during inject.
      this.appComponent = appComponentParam;
      this.notificationsPresenterModule = notificationsPresenterModuleParam;

    }

    private PushNotificationsSettingsActivity injectPushNotificationsSettingsActivity(
        PushNotificationsSettingsActivity instance) {
      // Base activity fields are set first, each through checkNotNullValue; the feature-flags slot
      // is filled from analytics().
      ActivityFieldInjector.injectRouter(instance, DependencyChecks.checkNotNullValue(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, DependencyChecks.checkNotNullValue(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, DependencyChecks.checkNotNullValue(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, DependencyChecks.checkNotNullValue(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, DependencyChecks.checkNotNullValue(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, DependencyChecks.checkNotNullValue(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, DependencyChecks.checkNotNullValue(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, DependencyChecks.checkNotNullValue(appComponent.imageLoader()));
      // The presenter is built by a fresh categoryNotificationSettingsPresenter() call and set
      // last.
      PushNotificationsSettingsActivityInjector.injectDependency(instance, categoryNotificationSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(PushNotificationsSettingsActivity activity) {
      injectPushNotificationsSettingsActivity(activity);
    }

    CategoryNotificationSettingsPresenter categoryNotificationSettingsPresenter() {
      // Reads the notification service, account API, error handler, scheduler and analytics from
      // the AppComponent on each call, in PushNotificationsFactory.provide's parameter order.
      return PushNotificationsFactory.provide(notificationsPresenterModule, DependencyChecks.checkNotNullValue(appComponent.notificationService()), DependencyChecks.checkNotNullValue(appComponent.accountApi()), DependencyChecks.checkNotNullValue(appComponent.errorHandler()), DependencyChecks.checkNotNullValue(appComponent.scheduler()), DependencyChecks.checkNotNullValue(appComponent.analytics()));
    }
  }
}
