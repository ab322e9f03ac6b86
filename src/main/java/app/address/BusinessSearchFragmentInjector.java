/*
 * Provides one static setter that writes a BusinessSearchViewModel factory into the
 * viewModelFactory field of a BusinessSearchFragment.
 */
package app.address;

import app.util3.ViewModelFactory;
import selralor.viewmodel.BusinessSearchViewModel;

public final class BusinessSearchFragmentInjector {
  public static void injectViewModelFactory(BusinessSearchFragment instance,
      ViewModelFactory<BusinessSearchViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
