/*
 * Builds the TripDatePresenter that TripPlannerComponent gives to ProgressBarFragment. It passes
 * analytics, one scheduler and the NtbRepository to UseCaseModule.provideNewToBankUseCase and
 * returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.contact.TripDatePresenter;

import app.ntb.NtbRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class TripMapProviderFactory implements c_2<TripDatePresenter> {
  public static TripDatePresenter provideTripDatePresenter(UseCaseModule module,
      Analytics analytics, u_2 scheduler, NtbRepository ntbRepository) {
    return e_2.e(
        module.provideNewToBankUseCase(
            analytics, scheduler, ntbRepository));
  }
}
