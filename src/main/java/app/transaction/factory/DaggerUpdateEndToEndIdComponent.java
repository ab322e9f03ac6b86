/*
 * Injects an UpdateEndToEndIdActivity with a TextInputPresenter. The Builder falls back to a new
 * ErrorPresenterFactory when no module is set. The component keeps that module with the
 * AppComponent so that updateEndToEndIdPresenter() can build the presenter from AppComponent
 * accessors during each inject().
 */
package app.transaction.factory;

import app.category2.TextInputPresenter;
import app.di.AppComponent;
import app.transactions.settings.UpdateEndToEndIdActivityMembersInjector;
import au.com.valrevan.ui.transaction.view.activity.UpdateEndToEndIdActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class DaggerUpdateEndToEndIdComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ErrorPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(ErrorPresenterFactory module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * Only appComponent reaches eu.e_2.a; an unset module is replaced here, so setModule(...) is
     * optional.
     */
    public UpdateEndToEndIdActivityInjector build() {
      if (module == null) {
        this.module = new ErrorPresenterFactory();
      }
      eu.e_2.a(appComponent, AppComponent.class);
      return new UpdateEndToEndIdComponentImpl(module, appComponent);
    }
  }

  private static final class UpdateEndToEndIdComponentImpl implements UpdateEndToEndIdActivityInjector {
    private final ErrorPresenterFactory module;

    private final AppComponent appComponent;

    private final UpdateEndToEndIdComponentImpl self = this;

    /**
     * Stores both inputs as given; the module is read only by updateEndToEndIdPresenter().
     */
    UpdateEndToEndIdComponentImpl(ErrorPresenterFactory moduleParam,
        AppComponent appComponentParam) {
      module = moduleParam;
      appComponent = appComponentParam;
    }

    /**
     * Sets the eight base fields from AppComponent, then the presenter; returns the same instance.
     */
    private UpdateEndToEndIdActivity injectUpdateEndToEndIdActivity(
        UpdateEndToEndIdActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      UpdateEndToEndIdActivityMembersInjector.injectPresenter(instance, updateEndToEndIdPresenter());
      return instance;
    }

    @Override
    public void inject(UpdateEndToEndIdActivity updateEndToEndIdActivity) {
      injectUpdateEndToEndIdActivity(updateEndToEndIdActivity);
    }

    /**
     * Passes paymentManager, scheduler, analytics and defaultErrorHandler, in that order, to
     * UpdateEndToEndIdPresenterFactory.create, whose second parameter is typed PaymentManager; no
     * transaction repository is read.
     */
    TextInputPresenter updateEndToEndIdPresenter() {
      return UpdateEndToEndIdPresenterFactory.create(module, eu.e_2.d(appComponent.paymentManager()), eu.e_2.d(
          appComponent.scheduler()), eu.e_2.d(appComponent.analytics()), eu.e_2.d(appComponent.defaultErrorHandler()));
    }
  }
}
