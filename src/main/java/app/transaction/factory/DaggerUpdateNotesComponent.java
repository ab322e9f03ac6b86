/*
 * Injects an UpdateNotesActivity with a DescriptionInputPresenter. The Builder takes a required
 * PaymentPresenterFactory module and an AppComponent, and the component builds the presenter
 * through UpdateNotesPresenterFactory on every inject(), reading each dependency from AppComponent
 * at that moment.
 */
package app.transaction.factory;

import app.category2.DescriptionInputPresenter;
import app.di.AppComponent;
import app.transactions.settings.UpdateNotesActivityMembersInjector;
import au.com.valrevan.ui.transaction.view.activity.UpdateNotesActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class DaggerUpdateNotesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PaymentPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(PaymentPresenterFactory module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * Neither input has a default; both are passed through eu.e_2.a with their class before
     * construction.
     */
    public UpdateNotesComponent build() {
      eu.e_2.a(module, PaymentPresenterFactory.class);
      eu.e_2.a(appComponent, AppComponent.class);
      return new UpdateNotesComponentImpl(module, appComponent);
    }
  }

  private static final class UpdateNotesComponentImpl implements UpdateNotesComponent {
    private final PaymentPresenterFactory module;

    private final AppComponent appComponent;

    private final UpdateNotesComponentImpl self = this;

    UpdateNotesComponentImpl(PaymentPresenterFactory moduleParam, AppComponent appComponentParam) {
      module = moduleParam;
      appComponent = appComponentParam;
    }

    /**
     * Sets the eight base fields from AppComponent, then the presenter; returns the same instance.
     */
    private UpdateNotesActivity injectUpdateNotesActivity(UpdateNotesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      UpdateNotesActivityMembersInjector.injectPresenter(instance, updateNotesPresenter());
      return instance;
    }

    @Override
    public void inject(UpdateNotesActivity updateNotesActivity) {
      injectUpdateNotesActivity(updateNotesActivity);
    }

    /**
     * A seven-argument call whose order matches UpdateNotesPresenterFactory.create: module,
     * transactionRepositoryImpl, paymentManager, scheduler, analytics, defaultErrorHandler,
     * featureFlags. Feature flags come last here, whereas the update-category call passes them
     * second.
     */
    DescriptionInputPresenter updateNotesPresenter() {
      return UpdateNotesPresenterFactory.create(module,eu.e_2.d(appComponent.transactionRepositoryImpl()),eu.e_2.d(
          appComponent.paymentManager()),eu.e_2.d(appComponent.scheduler()),eu.e_2.d(appComponent.analytics()),eu.e_2.d(
          appComponent.defaultErrorHandler()),eu.e_2.d(appComponent.featureFlags()));
    }
  }
}
