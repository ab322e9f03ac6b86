package app.di3;

import eu.c_2;
import eu.e_2;
import fu.u_2;

/**
 * Supplies the main scheduler from SchedulerModule.provideMainScheduler. NetworkProviderFactory2
 * returns the io scheduler with the same type, so the two are told apart only by which factory is
 * used.
 */
public final class NetworkClientFactory implements c_2<u_2> {
  private final SchedulerModule networkComponent;

  private NetworkClientFactory(SchedulerModule networkComponent) {
    this.networkComponent = networkComponent;
  }

  @Override
  public u_2 get() {
    return createNetworkClient(networkComponent);
  }

  public static NetworkClientFactory create(SchedulerModule networkComponent) {
    return new NetworkClientFactory(networkComponent);
  }

  public static u_2 createNetworkClient(SchedulerModule networkComponent) {
    return e_2.e(networkComponent.provideMainScheduler());
  }
}
