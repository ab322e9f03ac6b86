/*
 * Injects a SelectCategoryFragment with a CategoryPresenter built from a required
 * CategoryPresenterFactory module and AppComponent accessors. Only the presenter is set here; the
 * ActivityFieldInjector base fields used by the activity components are not touched.
 */
package app.transaction.factory;

import app.category2.CategoryPresenter;
import app.di.AppComponent;
import category.SelectCategoryFragment;
import category.SelectCategoryFragmentMembersInjector;

public final class DaggerTransactionDetailComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CategoryPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(CategoryPresenterFactory module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * Neither input has a default; both go through eu.e_2.a with their class before the component
     * is created.
     */
    public SelectCategoryFragmentInjector build() {
      eu.e_2.a(module, CategoryPresenterFactory.class);
      eu.e_2.a(appComponent, AppComponent.class);
      return new TransactionDetailComponentImpl(module, appComponent);
    }
  }

  private static final class TransactionDetailComponentImpl implements SelectCategoryFragmentInjector {
    private final CategoryPresenterFactory module;

    private final AppComponent appComponent;

    private final TransactionDetailComponentImpl self = this;

    TransactionDetailComponentImpl(CategoryPresenterFactory moduleParam,
        AppComponent appComponentParam) {
      module = moduleParam;
      appComponent = appComponentParam;
    }

    private SelectCategoryFragment injectTransactionDetail(SelectCategoryFragment instance) {
      SelectCategoryFragmentMembersInjector.injectPresenter(instance, transactionDetailPresenter());
      return instance;
    }

    @Override
    public void inject(SelectCategoryFragment selectCategoryFragment) {
      injectTransactionDetail(selectCategoryFragment);
    }

    /**
     * Reads four AppComponent accessors at call time, including both scheduler() and
     * ioScheduler(), and passes them after the module to SelectCategoryPresenterFactory.create; it
     * runs once per inject call.
     */
    CategoryPresenter transactionDetailPresenter() {
      return SelectCategoryPresenterFactory.create(module, eu.e_2.d(appComponent.transactionRepositoryImpl()), eu.e_2.d(appComponent.scheduler()),
          eu.e_2.d(appComponent.analytics()), eu.e_2.d(appComponent.ioScheduler()));
    }
  }
}
