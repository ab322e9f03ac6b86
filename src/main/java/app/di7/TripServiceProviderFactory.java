/*
 * Builds the BaseCantSetUpPresenter for CantSetUpFragment from analytics alone, through
 * UseCaseModule.provideTripSubjectUseCase, and returns the result through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.contact.BaseCantSetUpPresenter;

import eu.c_2;
import eu.e_2;

public final class TripServiceProviderFactory implements c_2<BaseCantSetUpPresenter> {
  public static BaseCantSetUpPresenter provideBaseCantSetUpPresenter(UseCaseModule module,
      Analytics analytics) {
    return e_2.e(
        module.provideTripSubjectUseCase(
            analytics));
  }
}
