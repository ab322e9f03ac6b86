/*
 * Builds the TripCardPresenter that TripPlannerComponent gives to AcknowledgementFragment. It
 * forwards eight inputs, among them an Android Context, to UseCaseModule.provideUserUseCase and
 * returns the result through e_2.e.
 */
package app.di7;

import android.content.Context;

import analytics2.Analytics;

import app.authenticator.AuthenticatorAppProvider;

import app.contact.TripCardPresenter;

import app.phone.PhoneInfoProvider;

import trip.geofence.TripRepository;

import app.auth.UserService2;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class TripStopProviderFactory implements c_2<TripCardPresenter> {
  /**
   * Parameters are forwarded in the order they are declared; tripStopProvider() passes
   * appComponent.getContext() last to match.
   */
  public static TripCardPresenter provideTripCardPresenter(UseCaseModule module,
      Analytics analytics, u_2 scheduler, UserService2 userService, TripRepository tripRepository,
      PhoneInfoProvider phoneInfoProvider, DeviceManagementRepository deviceManagementRepository,
      AuthenticatorAppProvider authenticatorAppProvider, Context context) {
    return e_2.e(
        module.provideUserUseCase(
            analytics, scheduler, userService, tripRepository, phoneInfoProvider, deviceManagementRepository,
            authenticatorAppProvider, context));
  }
}
