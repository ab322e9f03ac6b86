/*
 * Builds the BackNavigationPresenter that TripPlannerComponent gives to TripPlannerActivity. It
 * forwards nine collaborators, in declared order, to UseCaseModule.provideChannelUseCase and
 * returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;

import app.contact.BackNavigationPresenter;

import app.errors2.DefaultErrorHandler;

import trip.geofence.TripRepository;

import app.useraccount.UserAccountManager;

import wallpaper.WallpaperRepository;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.e_2;

import fu.u_2;

import app.clock.TimeProvider;

public final class TripPlannerProviderFactory implements c_2<BackNavigationPresenter> {
  /**
   * Unlike the sibling factories, this one takes the scheduler before analytics.
   * tripPlannerProvider() passes arguments by position, so any reorder here must be mirrored there
   * and in the provideChannelUseCase call below.
   */
  public static BackNavigationPresenter provideBackNavigationPresenter(UseCaseModule module,
      u_2 scheduler, Analytics analytics, TripRepository tripRepository,
      DefaultErrorHandler defaultErrorHandler, MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
      MacUserAccountRepository macUserAccountRepository, UserAccountManager userAccountManager,
      WallpaperRepository wallpaperRepository, TimeProvider timeProvider) {
    return e_2.e(
        module.provideChannelUseCase(
            scheduler, analytics, tripRepository, defaultErrorHandler, mBankingMacUserAccountEnvironment,
            macUserAccountRepository, userAccountManager, wallpaperRepository, timeProvider));
  }
}
