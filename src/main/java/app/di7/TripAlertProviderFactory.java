/*
 * Builds the ContactInfoPresenter that TripPlannerComponent gives to ContactDetailsFragment. It
 * forwards analytics, both schedulers in their given order and the user service to
 * UseCaseModule.provideUserProfileUseCase, then returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.auth.UserService2;

import app.contact.ContactInfoPresenter;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class TripAlertProviderFactory implements c_2<ContactInfoPresenter> {
  public static ContactInfoPresenter provideContactInfoPresenter(UseCaseModule module,
      Analytics analytics, u_2 scheduler, u_2 scheduler2, UserService2 userService) {
    return e_2.e(
        module.provideUserProfileUseCase(
            analytics, scheduler, scheduler2, userService));
  }
}
