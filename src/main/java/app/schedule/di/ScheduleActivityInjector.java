/*
 * Writes a RepaymentSchedulePresenter into an AddScheduleActivity's mAddSchedulePresenter field,
 * which must be public since the activity is in another package.
 */
package app.schedule.di;

import app.payment.request.RepaymentSchedulePresenter;

import au.com.valrevan.payment.view.activity.AddScheduleActivity;

public final class ScheduleActivityInjector {
  public static void setAddSchedulePresenter(AddScheduleActivity instance, RepaymentSchedulePresenter addSchedulePresenter) {
    instance.mAddSchedulePresenter = addSchedulePresenter;
  }
}
