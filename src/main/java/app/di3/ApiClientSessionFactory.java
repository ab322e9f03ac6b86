/*
 * Turns a Scheduler into a SchedulerProvider through SchedulerModule.provideSchedulerProvider and
 * passes the result through e_2.e. An instance keeps only the module and the f_2 for the
 * Scheduler. Each get() fetches the Scheduler again and goes through the static createApiSession.
 */
package app.di3;

import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.SchedulerProvider;
import fu.Scheduler;

public final class ApiClientSessionFactory implements c_2<SchedulerProvider> {
  private final SchedulerModule networkComponent;

  private final f_2<Scheduler> clientProvider;

  private ApiClientSessionFactory(SchedulerModule networkComponent,
      f_2<Scheduler> clientProvider) {
    this.networkComponent = networkComponent;
    this.clientProvider = clientProvider;
  }

  @Override
  public SchedulerProvider get() {
    return createApiSession(networkComponent, clientProvider.get());
  }

  public static ApiClientSessionFactory create(SchedulerModule networkComponent,
      f_2<Scheduler> clientProvider) {
    return new ApiClientSessionFactory(networkComponent, clientProvider);
  }

  /**
   * This method needs no instance and suits callers that already hold the Scheduler.
   */
  public static SchedulerProvider createApiSession(SchedulerModule networkComponent,
      Scheduler clientProvider) {
    return e_2.e(networkComponent.provideSchedulerProvider(clientProvider));
  }
}
