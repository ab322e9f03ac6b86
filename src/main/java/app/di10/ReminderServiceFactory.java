/*
 * Builds an AbstractTfnPresenter via NtbPresenterModule.createSchedulerPresenter. Here a
 * SchedulerProvider comes first, followed by Analytics, NtbRepository, a Gu.a_2<String>,
 * AccountApi, the resource provider and UserService2. The result passes through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.AbstractTfnPresenter;
import app.scheduler.SchedulerProvider;
import analytics2.Analytics;
import app.ntb.NtbRepository;
import accounts2.AccountApi;
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import app.auth.UserService2;

/**
 * No fu.u_2 is taken in this provide; the SchedulerProvider is the first dependency forwarded.
 */
public final class ReminderServiceFactory implements eu.c_2<AbstractTfnPresenter> {
  public static AbstractTfnPresenter provide(NtbPresenterModule module, SchedulerProvider impl,
      Analytics scheduler, NtbRepository persistence,
      Gu.a_2<String> preferences, AccountApi client,
      ApplicationResourceProvider factory, UserService2 resourceProvider) {
    return eu.e_2.e(
        module.createSchedulerPresenter(impl, scheduler, persistence, preferences, client, factory,
            resourceProvider));
  }
}
