/*
 * Injects an UpdateCategoryActivity. The Builder takes a required TransactionPresenterFactory
 * module and an AppComponent, and the component builds a BaseCategoryPresenter through
 * UpdateCategoryPresenterFactory each time inject() runs. Base activity fields are copied from
 * AppComponent accessors before the presenter is set.
 */
package app.transaction.factory;

import app.category2.BaseCategoryPresenter;
import app.di.AppComponent;
import app.transactions.settings.UpdateCategoryActivityMembersInjector;
import au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class DaggerUpdateCategoryComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TransactionPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(TransactionPresenterFactory module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * No default module exists here; both inputs pass through eu.e_2.a with their class before
     * construction.
     */
    public UpdateCategoryComponent build() {
      eu.e_2.a(module, TransactionPresenterFactory.class);
      eu.e_2.a(appComponent, AppComponent.class);
      return new UpdateCategoryComponentImpl(module, appComponent);
    }
  }

  private static final class UpdateCategoryComponentImpl implements UpdateCategoryComponent {
    private final TransactionPresenterFactory module;

    private final AppComponent appComponent;

    private final UpdateCategoryComponentImpl self = this;

    /**
     * Stores both inputs unchanged; nothing is built until updateCategoryPresenter() runs during
     * injection.
     */
    UpdateCategoryComponentImpl(TransactionPresenterFactory moduleParam,
        AppComponent appComponentParam) {
      module = moduleParam;
      appComponent = appComponentParam;
    }

    /**
     * Sets the eight base fields first, then the presenter from updateCategoryPresenter(); returns
     * the same instance.
     */
    private UpdateCategoryActivity injectUpdateCategoryActivity(
        UpdateCategoryActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      UpdateCategoryActivityMembersInjector.injectPresenter(instance, updateCategoryPresenter());
      return instance;
    }

    @Override
    public void inject(UpdateCategoryActivity updateCategoryActivity) {
      injectUpdateCategoryActivity(updateCategoryActivity);
    }

    /**
     * Argument order must match UpdateCategoryPresenterFactory.create, where feature flags come
     * second and the payment manager third: transactionRepositoryImpl, featureFlags,
     * paymentManager, scheduler, analytics. Each accessor is read at call time, once per
     * injection.
     */
    BaseCategoryPresenter updateCategoryPresenter() {
      return UpdateCategoryPresenterFactory.create(module,eu.e_2.d(appComponent.transactionRepositoryImpl()),eu.e_2.d(
          appComponent.featureFlags()),eu.e_2.d(appComponent.paymentManager()),eu.e_2.d(appComponent.scheduler()),eu.e_2.d(
          appComponent.analytics()));
    }
  }
}
