package selectcategory;

import app.category.SelectCategoryUpliftedViewModel;

import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment;

/** The field setter the category component calls to inject the category picker. */
public final class SelectCategoryFragmentInjector {
  private SelectCategoryFragmentInjector() {
  }

  public static void injectViewModelFactory(SelectCategoryUpliftedFragment instance,
      SelectCategoryUpliftedViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
