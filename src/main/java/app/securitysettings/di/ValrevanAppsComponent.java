/*
 * Injects ValrevanAppsDetailsActivity. The Builder collects an AccountNotificationModule, which it
 * defaults when unset, and a required AppComponent. On injection, Impl fills the base fields from
 * the app component. It then builds a new SecurityToggleBasePresenter with
 * SecurityPresenterFactory.providePresenter, passing the module and values read from the app
 * component.
 */
package app.securitysettings.di;

import app.di.AppComponent;
import app.di.securitysettings.ValrevanAppsDetailsActivityInjector;
import au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import connecteddevices.SecurityToggleBasePresenter;
import dagger.internal.Preconditions;

public final class ValrevanAppsComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class Impl implements AppsDetailsInjector {
    /**
     * Nothing is precomputed; each injection re-reads the app component.
     */
    private final AppComponent appComponent;

    private final AccountNotificationModule moduleParam;

    private final Impl self = this;

    Impl(AccountNotificationModule moduleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.moduleParam = moduleParam;
    }

    private ValrevanAppsDetailsActivity injectValrevanAppsDetailsActivity(
        ValrevanAppsDetailsActivity instance) {
      // Every value passes checkNotNullFromComponent, so a null from the app component throws
      // NullPointerException partway through injection, after the earlier fields are already set.
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // A fresh presenter per injection; two activities never share one.
      ValrevanAppsDetailsActivityInjector.injectPresenter(instance, createValrevanAppsPresenter());
      return instance;
    }

    @Override
    public void inject(ValrevanAppsDetailsActivity activity) {
      injectValrevanAppsDetailsActivity(activity);
    }

    SecurityToggleBasePresenter createValrevanAppsPresenter() {
      // Positional arguments, in this order: notification service, account API, authenticator app
      // provider, error handler, the io scheduler passed through u_2.of, and analytics.
      return SecurityPresenterFactory.providePresenter(moduleParam, Preconditions.checkNotNullFromComponent(appComponent.notificationService()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()));
    }
  }

  public static final class Builder {
    private AccountNotificationModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected immediately with NullPointerException; leaving the module unset
     * lets build() create the default.
     */
    public Builder setModule(AccountNotificationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a new AccountNotificationModule. A missing app component
     * makes checkBuilderRequirement throw IllegalStateException.
     */
    public AppsDetailsInjector build() {
      if (module == null) {
        this.module = new AccountNotificationModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Impl(module, appComponent);
    }
  }
}
