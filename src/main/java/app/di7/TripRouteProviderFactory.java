/*
 * Builds the BaseSelectCardsPresenter that TripPlannerComponent gives to CardsFragment. It passes
 * analytics, a scheduler and the TripRepository to UseCaseModule.provideTripScheduleUseCase and
 * returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.contact.BaseSelectCardsPresenter;

import trip.geofence.TripRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class TripRouteProviderFactory implements c_2<BaseSelectCardsPresenter> {
  public static BaseSelectCardsPresenter provideBaseSelectCardsPresenter(UseCaseModule module,
      Analytics analytics, u_2 scheduler, TripRepository tripRepository) {
    return e_2.e(
        module.provideTripScheduleUseCase(
            analytics, scheduler, tripRepository));
  }
}
