/*
 * Supplies the ApplicationResourceProvider that many presenter factories here consume. It builds
 * it from a JointApplicantFlowContract, the type AccountRepositoryFactory and
 * CompositeServiceFactory produce. create stores the module and that provider, and each get()
 * reads it and calls provideInstance, which asks
 * ApplicationModule2.provideApplicationResourceProvider.
 */
package app.di10;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;
import ntb.flow.JointApplicantFlowContract;

public final class ResourceProviderFactory implements eu.c_2<ApplicationResourceProvider> {
  private final ApplicationModule2 module;

  private final eu.f_2<JointApplicantFlowContract> serviceProvider;

  private ResourceProviderFactory(ApplicationModule2 module,
      eu.f_2<JointApplicantFlowContract> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ApplicationResourceProvider get() {
    // The JointApplicantFlowContract provider is read on every get(), not once at construction.
    return provideInstance(module, serviceProvider.get());
  }

  public static ResourceProviderFactory create(ApplicationModule2 module,
      eu.f_2<JointApplicantFlowContract> serviceProvider) {
    return new ResourceProviderFactory(module, serviceProvider);
  }

  public static ApplicationResourceProvider provideInstance(ApplicationModule2 module,
      JointApplicantFlowContract flowContract) {
    return eu.e_2.e(
        module.provideApplicationResourceProvider(flowContract));
  }
}
