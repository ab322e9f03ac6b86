/*
 * Provides one static setter that writes a SearchableOptionsViewModel factory into the
 * viewModelFactory field of a CommonOptionsListFragment.
 */
package app.address;

import app.util3.ViewModelFactory;
import selralor.viewmodel.SearchableOptionsViewModel;

public final class CommonOptionsListFragmentInjector {
  public static void injectViewModelFactory(CommonOptionsListFragment instance,
      ViewModelFactory<SearchableOptionsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
