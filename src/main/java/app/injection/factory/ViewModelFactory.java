/*
 * Supplies an ApplicationComponent by forwarding eleven collaborators to
 * BosModule.provideBosFlowController and returning the result after eu.e_2.e.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.errors2.MacErrorInspector;
import app.cache2.CacheInvalidator;
import app.ntb.NtbRepository;
import app.ntb.presenter.ApplicationComponent;
import app.offers.OfferRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import ntb.flow.NtbFlowContract;
import app.clock.TimeProvider;

public abstract class ViewModelFactory implements eu.c_2<ApplicationComponent> {
  /**
   * Two fu.u_2 values are taken and passed in the same order. They share one type, so swapping
   * scheduler and secondaryScheduler would compile but change which one the module treats as
   * primary.
   */
  public static ApplicationComponent provideViewModel(BosModule module, fu.u_2 scheduler,
      fu.u_2 secondaryScheduler, Analytics analytics, OfferRepository marketingRepository,
      TimeProvider timeProvider, NtbRepository ntbRepository, NtbFlowContract contract,
      MacErrorInspector errorInspector, CacheInvalidator cacheInvalidator,
      MBankingMacUserAccountEnvironment environment, Gu.a_2<String> applicationIdsubject) {
    return eu.e_2.e(module.provideBosFlowController(scheduler, secondaryScheduler, analytics, marketingRepository, timeProvider, ntbRepository, contract, errorInspector, cacheInvalidator, environment, applicationIdsubject));
  }
}
