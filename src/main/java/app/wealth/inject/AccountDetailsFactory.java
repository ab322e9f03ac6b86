package app.wealth.inject;

import analytics2.Analytics;

import accounts2.AccountApi;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.core.FeatureFlags;
import app.errors2.PolicyErrorMessages;
import app.clock.TimeProvider;
import app.wealth.presenter.WealthOptionSheetPresenter;
import app.wealth.WealthRepository;

import au.com.valrevan.account.model.AddressModel;

import eu.c_2;
import eu.e_2;

import fu.u_2;

/**
 * Forwards all ten dependencies to the proxy, mainSchedule as its ui scheduler and ioSchedule as
 * its io scheduler. They share a type, and so do several others in a long list, so reordering
 * needs care.
 */
public final class AccountDetailsFactory implements c_2<WealthOptionSheetPresenter> {
  public static WealthOptionSheetPresenter create(ProfilePresenterFactory proxy,
      WealthRepository wealth, AccountApi account, TimeProvider timeProvider,
      AddressModel address, u_2 ioSchedule, u_2 mainSchedule, Analytics analytics,
      PolicyErrorMessages errorMessage, FeatureFlags featureFlags,
      DorveNoHelpChecker dorveNoHelpChecker) {
    return e_2.e(proxy.createProfilePresenter(wealth, account, timeProvider, address, mainSchedule, ioSchedule, analytics, errorMessage, featureFlags, dorveNoHelpChecker));
  }
}
