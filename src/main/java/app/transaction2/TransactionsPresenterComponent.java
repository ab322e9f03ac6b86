/*
 * Builds the injector for SelectCategoryUpliftedFragment from an AppComponent alone. At
 * construction it wires a chain of providers: a provider that reads the transaction repository
 * from the AppComponent, a view model creator built on that provider, and a view model factory
 * provider built on the creator. onCategorySelected injects a fragment by asking that chain for a
 * factory, and the repository lookup is deferred until the chain calls get.
 */
package app.transaction2;

import app.di.AppComponent;
import app.category.SelectCategoryUpliftedViewModel;
import app.category.SelectCategoryUpliftedViewModelCreator;
import app.category.SelectCategoryUpliftedViewModelFactoryImpl;
import app.transaction3.TransactionRepositoryImpl;

import eu.Preconditions;
import eu.Provider2;

import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment;
import selectcategory.SelectCategoryFragmentInjector;

public final class TransactionsPresenterComponent {
  /**
   * Returns a new builder, whose only requirement is the AppComponent.
   */
  public static TransactionsPresenterBuilder builder() {
    return new TransactionsPresenterBuilder();
  }

  public static final class TransactionsPresenterBuilder {
    private AppComponent appComponent;

    private TransactionsPresenterBuilder() {
    }

    public TransactionsPresenterBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails through checkBuilderRequirement if appComponent was never set, and otherwise builds a
     * new component.
     */
    public CategoryUpliftListener build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TransactionsPresenterComponentImpl(appComponent);
    }
  }

  private static final class TransactionsPresenterComponentImpl implements CategoryUpliftListener {
    private final TransactionsPresenterComponentImpl self = this;

    Provider2<TransactionRepositoryImpl> transactionRepository;

    SelectCategoryUpliftedViewModelCreator categoryModule;

    Provider2<SelectCategoryUpliftedViewModel.ViewModelFactory> viewModelFactory;

    TransactionsPresenterComponentImpl(AppComponent appComponent) {
      initialize(appComponent);
    }

    /**
     * The order matters: the creator is built from the repository provider and the factory
     * provider from the creator, so each step needs the field set by the step before it.
     */
    private void initialize(AppComponent appComponent) {
      this.transactionRepository = new TransactionRepositoryProvider(appComponent);
      this.categoryModule = SelectCategoryUpliftedViewModelCreator.create(transactionRepository);
      this.viewModelFactory = SelectCategoryUpliftedViewModelFactoryImpl.createFactoryProvider(categoryModule);
    }

    @Override
    public void onCategorySelected(SelectCategoryUpliftedFragment fragment) {
      injectMembers(fragment);
    }

    private SelectCategoryUpliftedFragment injectMembers(SelectCategoryUpliftedFragment instance) {
      // viewModelFactory.get() runs on every injection, so whether fragments share a factory
      // depends on the provider chain and not on this class.
      SelectCategoryFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
      return instance;
    }

    /**
     * Defers the AppComponent lookup until get, so the repository is fetched again on each call
     * rather than at construction time.
     */
    private static final class TransactionRepositoryProvider implements Provider2<TransactionRepositoryImpl> {
      private final AppComponent appComponent;

      TransactionRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TransactionRepositoryImpl get() {
        return Preconditions.checkNotNullFromComponent(appComponent.transactionRepositoryImpl());
      }
    }
  }
}
