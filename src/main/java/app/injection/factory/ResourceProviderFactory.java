/*
 * Supplies an ApplicationResourceProvider by passing a resolved NtbFlowContract to
 * BosModule.provideApplicationResourceProvider. The only dependency is the contract provider, read
 * on each get(), so building this value also builds or fetches the NtbFlowContract first.
 */
package app.injection.factory;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import ntb.flow.NtbFlowContract;

public final class ResourceProviderFactory implements eu.c_2<ApplicationResourceProvider> {
  private final BosModule module;

  /**
   * This provider is read inside get(), so the contract is requested only when an
   * ApplicationResourceProvider is requested.
   */
  private final eu.f_2<NtbFlowContract> ntbFlowContractProvider;

  private ResourceProviderFactory(BosModule module, eu.f_2<NtbFlowContract> ntbFlowContractProvider) {
    this.module = module;
    this.ntbFlowContractProvider = ntbFlowContractProvider;
  }

  public static ResourceProviderFactory create(BosModule module,
      eu.f_2<NtbFlowContract> ntbFlowContractProvider) {
    return new ResourceProviderFactory(module, ntbFlowContractProvider);
  }

  public static ApplicationResourceProvider provideResourceProvider(BosModule module,
      NtbFlowContract ntbFlowContract) {
    // The module turns the contract into the resource provider, and the result passes through
    // eu.e_2.e.
    return eu.e_2.e(module.provideApplicationResourceProvider(ntbFlowContract));
  }

  @Override
  public ApplicationResourceProvider get() {
    // Resolves the contract on every call, and nothing is stored between calls in this class.
    return provideResourceProvider(module, ntbFlowContractProvider.get());
  }
}
