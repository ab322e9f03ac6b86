/*
 * Turns an AccountSelectionModule plus a marketplace service, scheduler and analytics into an
 * AccountPickerPresenter by calling the module's createViewModel and passing its result through e.
 */
package app.inject.marketplace;

import static eu.e_2.e;

import app.giftcard.AccountPickerPresenter;

import analytics2.Analytics;

import eu.c_2;

import app.marketplace2.MarketplaceService2;

public final class AccountSelectionFactory implements c_2<AccountPickerPresenter> {

  public static AccountPickerPresenter create(
      AccountSelectionModule module,
      MarketplaceService2 marketplaceService,
      fu.u_2 ioScheduler,
      Analytics analytics) {
    return e(module.createViewModel(marketplaceService, ioScheduler,
                                    analytics));
  }
}
