/*
 * Injects an AddEditBudgetActivity. A builder collects a BudgetPresenterFactory and an
 * AppComponent, and build() hands both to a private implementation whose inject() fills the
 * activity's fields. The base activity fields come straight from AppComponent getters. The budget
 * presenter comes from AddEditBudgetPresenterFactory, which calls the factory's createPresenter
 * with the scheduler, budget repository, feature flags and analytics that AppComponent supplies.
 * Nothing is cached here, so every inject queries AppComponent again and calls createPresenter
 * again.
 */
package app.budget.di;

import app.budget.presenter.BudgetPresenterBase;
import app.di.AppComponent;
import app.di.budget.AddEditBudgetActivityInjector;
import au.com.valrevan.budget.view.activity.AddEditBudgetActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;

public final class AddEditBudgetComponent {
  /**
   * This is the only way to get a builder, since the builder's constructor is private.
   */
  public static AddEditBudgetComponentBuilder builder() {
    return new AddEditBudgetComponentBuilder();
  }

  public static final class AddEditBudgetComponentBuilder {
    private BudgetPresenterFactory budgetPresenterFactory;

    private AppComponent appComponent;

    private AddEditBudgetComponentBuilder() {
    }

    /**
     * Keeps the factory after passing it through e_2.b; calling this twice keeps only the last
     * value.
     */
    public AddEditBudgetComponentBuilder budgetPresenterFactory(
        BudgetPresenterFactory budgetPresenterFactory) {
      this.budgetPresenterFactory = e_2.b(budgetPresenterFactory);
      return this;
    }

    public AddEditBudgetComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * Both fields go to e_2.a with their class before the implementation is constructed, so that
     * step runs once per build, not once per inject.
     */
    public AddEditBudgetInjector build() {
      e_2.a(budgetPresenterFactory, BudgetPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new AddEditBudgetComponentImpl(budgetPresenterFactory, appComponent);
    }
  }

  private static final class AddEditBudgetComponentImpl implements AddEditBudgetInjector {
    private final BudgetPresenterFactory budgetPresenterFactory;

    @SuppressWarnings("unused")
    private final AddEditBudgetComponentImpl addEditBudgetComponentImpl = this;

    private final AppComponent appComponent;

    AddEditBudgetComponentImpl(BudgetPresenterFactory budgetPresenterFactory,
        AppComponent appComponent) {

      this.appComponent = appComponent;
      this.budgetPresenterFactory = budgetPresenterFactory;
    }

    @Override
    public void inject(AddEditBudgetActivity view) {
      injectAddEditBudgetActivity(view);
    }

    /**
     * Sets eight base activity fields from AppComponent, passing each value through e_2.d, and
     * then sets the presenter last. Returns the same instance, which inject ignores.
     */
    private AddEditBudgetActivity injectAddEditBudgetActivity(AddEditBudgetActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      AddEditBudgetActivityInjector.injectMBaseBudgetPresenter(instance, presenter());
      return instance;
    }

    /**
     * Builds the presenter anew on each call through AddEditBudgetPresenterFactory.newPresenter.
     * The four AppComponent getters are read at that moment.
     */
    BudgetPresenterBase presenter() {
      return AddEditBudgetPresenterFactory.newPresenter(budgetPresenterFactory, e_2.d(appComponent.scheduler()), e_2.d(appComponent.budgetRepository()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.analytics()));
    }
  }
}
