/*
 * Provides one static setter that writes a SearchAddressViewModel factory into the
 * viewModelFactory field of a BusinessAddressFragment.
 */
package app.address;

import app.util3.ViewModelFactory;
import selralor.viewmodel.SearchAddressViewModel;

public final class BusinessAddressFragmentInjector {
  public static void injectViewModelFactory(BusinessAddressFragment instance,
      ViewModelFactory<SearchAddressViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
