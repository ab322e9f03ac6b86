package app.feedback.di;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.OnboardingStepSource;
import app.auth.UserService2;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.offers.OfferRepository;
import app.phone.PhoneInfoProvider;
import appinfo.AppInfo;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import app.menu.DrawerPresenter;
import app.session.SessionManager;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;
import npp.NppService2;
import trip.geofence.TripRepository;
import whatsnew2.WhatsNewRepository;

public final class FeedbackPresenterFactory implements Factory<DrawerPresenter> {
  /**
   * Returns the module's home view model typed as DrawerPresenter. The module itself is not passed
   * on. The other seventeen arguments reach createHomeViewModel in the order they arrive, with
   * service as the user service and messageCountGetter in the account slot.
   */
  public static DrawerPresenter create(HomeViewModelFactory module, Analytics analytics,
      OnboardingStepSource onboardingStepSource, Scheduler ioThread, Scheduler uiThread,
      SessionManager sessionManager, AppInfo appInfo, String aoSiteKey,
      FeedbackRepository feedbackRepository, UserService2 service, NppService2 nppService2,
      TripRepository tripRepository, OfferRepository offerRepository,
      PhoneInfoProvider phoneInfoProvider, AccountApi messageCountGetter,
      WhatsNewRepository whatsNewRepository, DorveNoHelpChecker dorveNoHelpChecker,
      MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment) {
    return Preconditions.checkNotNullFromProvides(module.createHomeViewModel(analytics, onboardingStepSource, ioThread, uiThread, sessionManager, appInfo, aoSiteKey, feedbackRepository, service, nppService2, tripRepository, offerRepository, phoneInfoProvider, messageCountGetter, whatsNewRepository, dorveNoHelpChecker, mBankingMacUserAccountEnvironment));
  }
}
