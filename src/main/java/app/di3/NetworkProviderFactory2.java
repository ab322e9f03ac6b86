package app.di3;

import eu.c_2;
import eu.e_2;
import fu.u_2;

/**
 * Supplies the io scheduler from SchedulerModule.provideIoScheduler. NetworkClientFactory yields
 * the same type from provideMainScheduler, so take care which factory is bound where.
 */
public final class NetworkProviderFactory2 implements c_2<u_2> {
  private final SchedulerModule networkComponent;

  private NetworkProviderFactory2(SchedulerModule networkComponent) {
    this.networkComponent = networkComponent;
  }

  @Override
  public u_2 get() {
    return createNetworkProvider(networkComponent);
  }

  public static NetworkProviderFactory2 create(SchedulerModule networkComponent) {
    return new NetworkProviderFactory2(networkComponent);
  }

  public static u_2 createNetworkProvider(SchedulerModule networkComponent) {
    return e_2.e(networkComponent.provideIoScheduler());
  }
}
