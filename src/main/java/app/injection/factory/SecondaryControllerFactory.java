/*
 * Builds a FlowController from BosModule.provideDirectorFlowNavigator. Like
 * ModuleControllerFactory, it stores the module and four eu.f_2 providers and resolves them only
 * inside get(). Both classes produce the same type with identical dependencies, so only the module
 * method called separates them.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;

public final class SecondaryControllerFactory implements eu.c_2<FlowController> {
  private final BosModule module;

  private final eu.f_2<fu.u_2> scheduler;

  private final eu.f_2<NtbRepository> ntbRepository;

  private final eu.f_2<Analytics> analytics;

  private final eu.f_2<Gu.a_2<String>> applicationIdSubject;

  /**
   * The constructor is private, so code outside this class obtains an instance only through
   * create.
   */
  private SecondaryControllerFactory(BosModule module, eu.f_2<fu.u_2> scheduler,
      eu.f_2<NtbRepository> ntbRepository, eu.f_2<Analytics> analytics,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    this.module = module;
    this.scheduler = scheduler;
    this.ntbRepository = ntbRepository;
    this.analytics = analytics;
    this.applicationIdSubject = applicationIdSubject;
  }

  public static SecondaryControllerFactory create(BosModule module,
      eu.f_2<fu.u_2> scheduler, eu.f_2<NtbRepository> ntbRepository,
      eu.f_2<Analytics> analytics, eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    return new SecondaryControllerFactory(module, scheduler, ntbRepository, analytics, applicationIdSubject);
  }

  /**
   * Parameters are passed to the module in the order received, and the resulting FlowController
   * goes through eu.e_2.e.
   */
  public static FlowController provideSecondaryController(BosModule module, fu.u_2 scheduler,
      NtbRepository ntbRepository, Analytics analytics,
      Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(module.provideDirectorFlowNavigator(scheduler, ntbRepository, analytics, applicationIdSubject));
  }

  @Override
  public FlowController get() {
    // Each provider is resolved on every call, and this class keeps no earlier result.
    return provideSecondaryController(module, scheduler.get(), ntbRepository.get(), analytics.get(), applicationIdSubject.get());
  }
}
