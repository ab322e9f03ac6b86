/*
 * Injects a BudgetAmountFragment with its presenter. The builder takes an AmountPresenterFactory
 * and an AppComponent, build() returns a private implementation, and inject() sets the fragment's
 * presenter through MiscInjector. The presenter comes from ChartBudgetPresenterFactory, which
 * feeds the factory two schedulers, the budget repository, a time provider and analytics, all read
 * from AppComponent on each call.
 */
package app.budget.di;

import app.budget.amount.BudgetAmountFragment;
import app.budget.amount.MiscInjector;
import app.budget.presenter.BudgetSpendPresenterBase;
import app.di.AppComponent;
import eu.e_2;

public final class BudgetComponent {
  public static BudgetComponentBuilder builder() {
    return new BudgetComponentBuilder();
  }

  public static final class BudgetComponentBuilder {
    private AmountPresenterFactory amountPresenterFactory;

    private AppComponent appComponent;

    private BudgetComponentBuilder() {
    }

    /**
     * The setters can be called in either order; only build() needs both values. Each value passes
     * through e_2.b before it is kept.
     */
    public BudgetComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public BudgetComponentBuilder amountPresenterFactory(
        AmountPresenterFactory amountPresenterFactory) {
      this.amountPresenterFactory = e_2.b(amountPresenterFactory);
      return this;
    }

    /**
     * Returns the implementation typed as BudgetAmountFragmentInjector, so callers only see
     * inject.
     */
    public BudgetAmountFragmentInjector build() {
      e_2.a(amountPresenterFactory, AmountPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new BudgetComponentImpl(amountPresenterFactory, appComponent);
    }
  }

  private static final class BudgetComponentImpl implements BudgetAmountFragmentInjector {
    private final AmountPresenterFactory amountPresenterFactory;

    @SuppressWarnings("unused")
    private final BudgetComponentImpl budgetComponentImpl = this;

    private final AppComponent appComponent;

    BudgetComponentImpl(AmountPresenterFactory amountPresenterFactory,
        AppComponent appComponent) {

      this.amountPresenterFactory = amountPresenterFactory;
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BudgetAmountFragment view) {
      injectBudgetAmountFragment(view);
    }

    /**
     * Only one field is set on the fragment, through MiscInjector.injectHelper; no base activity
     * fields are involved.
     */
    private BudgetAmountFragment injectBudgetAmountFragment(BudgetAmountFragment instance) {
      MiscInjector.injectHelper(instance, presenter());
      return instance;
    }

    /**
     * scheduler and uiScheduler come from two separate AppComponent getters. Swapping them in this
     * call would still compile, because both parameters are u_2.
     */
    BudgetSpendPresenterBase presenter() {
      return ChartBudgetPresenterFactory.newPresenter(amountPresenterFactory, e_2.d(appComponent.scheduler()), e_2.d(appComponent.uiScheduler()), e_2.d(appComponent.budgetRepository()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.analytics()));
    }
  }
}
