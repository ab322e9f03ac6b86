/*
 * Builds the BaseContactUsPresenter that TripPlannerComponent gives to CallUsFragment. It passes
 * analytics and the phone info provider to UseCaseModule.provideSupportUseCase and returns the
 * result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.contact.BaseContactUsPresenter;

import app.phone.PhoneInfoProvider;

import eu.c_2;
import eu.e_2;

public final class BottomSheetProviderFactory implements c_2<BaseContactUsPresenter> {
  public static BaseContactUsPresenter provideBaseContactUsPresenter(
      UseCaseModule module, Analytics analytics, PhoneInfoProvider phoneInfoProvider) {
    return e_2.e(
        module.provideSupportUseCase(
            analytics, phoneInfoProvider));
  }
}
