package tripactivity;

import app.contact.BackNavigationPresenter;

import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity;

/**
 * The generated field setter that TripPlannerComponent calls, written from the trip planner's injected field.
 */
public final class TripActivityInjector {
  private TripActivityInjector() {
  }

  public static void injectBackNavigationPresenter(TripPlannerActivity instance, BackNavigationPresenter presenter) {
    instance.presenter = presenter;
  }
}
