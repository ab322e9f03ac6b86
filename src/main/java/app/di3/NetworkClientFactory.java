package app.di3;

import eu.c_2;
import eu.e_2;
import fu.Scheduler;

/**
 * Supplies the main Scheduler from SchedulerModule.provideMainScheduler. NetworkProviderFactory2
 * returns the io Scheduler with the same type, so the two are told apart only by which factory is
 * used.
 */
public final class NetworkClientFactory implements c_2<Scheduler> {
  private final SchedulerModule networkComponent;

  private NetworkClientFactory(SchedulerModule networkComponent) {
    this.networkComponent = networkComponent;
  }

  @Override
  public Scheduler get() {
    return createNetworkClient(networkComponent);
  }

  public static NetworkClientFactory create(SchedulerModule networkComponent) {
    return new NetworkClientFactory(networkComponent);
  }

  public static Scheduler createNetworkClient(SchedulerModule networkComponent) {
    return e_2.e(networkComponent.provideMainScheduler());
  }
}
