/*
 * Builds the ContactDetailsPresenter that TripPlannerComponent gives to WhereToFragment. It
 * forwards analytics, both schedulers in order and the user service to
 * UseCaseModule.provideCardsUseCase and returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.auth.UserService2;

import app.contact.ContactDetailsPresenter;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class TripDetailsProviderFactory implements c_2<ContactDetailsPresenter> {
  public static ContactDetailsPresenter provideContactDetailsPresenter(UseCaseModule module,
      Analytics analytics, u_2 scheduler, u_2 scheduler2, UserService2 userService) {
    return e_2.e(
        module.provideCardsUseCase(
            analytics, scheduler, scheduler2, userService));
  }
}
