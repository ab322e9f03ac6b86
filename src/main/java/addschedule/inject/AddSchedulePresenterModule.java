/*
 * Creates a RepaymentSchedulePresenter. It hands two schedulers, the payment and payee services,
 * analytics, the error handler, the user service and the time provider to the factory's
 * createPresenter, then returns the result through Preconditions.e. Callers must pass the observe
 * scheduler before the subscribe scheduler, since both share the Scheduler type.
 */
package addschedule.inject;

import analytics2.Analytics;

import app.auth.UserService2;

import app.errors2.DefaultErrorHandler;

import app.payee3.PayeeRepository;
import app.payee3.PaymentManager;

import app.payment.request.RepaymentSchedulePresenter;

import eu.Factory;
import eu.Preconditions;

import fu.Scheduler;

import app.clock.TimeProvider;

public final class AddSchedulePresenterModule
    implements Factory<RepaymentSchedulePresenter> {
  public static RepaymentSchedulePresenter providePresenter(SchedulePresenterFactory instance,
      Scheduler observeScheduler, Scheduler subscribeScheduler, PaymentManager paymentService,
      PayeeRepository payeeService, Analytics analyticsManager, DefaultErrorHandler errorContext,
      UserService2 userService, TimeProvider timeProvider) {
    return Preconditions.e(instance.createPresenter(observeScheduler, subscribeScheduler, paymentService, payeeService, analyticsManager, errorContext, userService, timeProvider));
  }
}
