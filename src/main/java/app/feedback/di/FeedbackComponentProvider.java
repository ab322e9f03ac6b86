/*
 * Builds the callback that injects a NavigationDrawerFragment: the builder takes an optional
 * HomeViewModelFactory and a required AppComponent, and bindNavigationDrawer sets the fragment's
 * presenter, intent navigator and analytics. The presenter is a DrawerPresenter made on each bind
 * by FeedbackPresenterFactory.create from the module and seventeen AppComponent values, so nothing
 * carries over between binds except the two modules.
 */
package app.feedback.di;

import app.di.AppComponent;
import app.menu.DrawerPresenter;
import app.navigation.drawer.FeedbackViewBinder;
import app.navigation.drawer.NavigationDrawerFragment;
import injection.Preconditions;

public final class FeedbackComponentProvider {
  public static FeedbackComponentBuilder builder() {
    return new FeedbackComponentBuilder();
  }

  public static final class FeedbackComponentBuilder {
    private HomeViewModelFactory feedbackModule;

    private AppComponent coreModule;

    private FeedbackComponentBuilder() {
    }

    public FeedbackComponentBuilder setFeedbackModule(HomeViewModelFactory feedbackModule) {
      // Passing null here goes to checkNotNull; leaving the setter uncalled instead lets build
      // fall back to a default module.
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public FeedbackComponentBuilder setCoreModule(AppComponent coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public NavigationDrawerCallback build() {
      // The HomeViewModelFactory is the only optional module: without a setter call build makes
      // one with its no-argument constructor, while the AppComponent still has to be set.
      if (this.feedbackModule == null)  {
        this.feedbackModule = new HomeViewModelFactory();
      }
      Preconditions.checkBuilderRequirement(this.coreModule, AppComponent.class);
      return new FeedbackComponentImpl(this.feedbackModule, this.coreModule);
    }
  }

  private static final class FeedbackComponentImpl implements NavigationDrawerCallback {
    private final FeedbackComponentImpl self = this;

    private final AppComponent coreModule;

    private final HomeViewModelFactory feedbackModule;

    FeedbackComponentImpl(HomeViewModelFactory feedbackModuleParam, AppComponent coreModuleParam) {
      this.coreModule = coreModuleParam;
      this.feedbackModule = feedbackModuleParam;
    }

    private NavigationDrawerFragment injectView(NavigationDrawerFragment instance) {
      // The presenter is created and injected before the navigator and analytics, so every bind
      // gives the fragment a newly built presenter.
      FeedbackViewBinder.injectPresenter(instance, createPresenter());
      FeedbackViewBinder.injectDrawerNavigator(instance, Preconditions.checkNotNullFromComponent(coreModule.intentNavigator()));
      FeedbackViewBinder.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(coreModule.analytics()));
      return instance;
    }

    @Override
    public void bindNavigationDrawer(NavigationDrawerFragment navigationDrawerFragment) {
      // injectView's return value is dropped; the fragment is filled in place.
      injectView(navigationDrawerFragment);
    }

    DrawerPresenter createPresenter() {
      // Arguments follow create's parameter order; appVersionName fills the String aoSiteKey
      // parameter and accountApi the messageCountGetter one, and analytics() is read here as well
      // as in injectView.
      return FeedbackPresenterFactory.create(feedbackModule, Preconditions.checkNotNullFromComponent(coreModule.analytics()), Preconditions.checkNotNullFromComponent(coreModule.onboardingStepSource()), Preconditions.checkNotNullFromComponent(coreModule.ioScheduler()), Preconditions.checkNotNullFromComponent(coreModule.uiScheduler()), Preconditions.checkNotNullFromComponent(coreModule.sessionManager()), Preconditions.checkNotNullFromComponent(coreModule.featureFlags()), Preconditions.checkNotNullFromComponent(coreModule.appVersionName()), Preconditions.checkNotNullFromComponent(coreModule.feedbackRepository()), Preconditions.checkNotNullFromComponent(coreModule.userService()), Preconditions.checkNotNullFromComponent(coreModule.nppService()), Preconditions.checkNotNullFromComponent(coreModule.tripRepository()), Preconditions.checkNotNullFromComponent(coreModule.offerRepository()), Preconditions.checkNotNullFromComponent(coreModule.phoneInfoProvider()), Preconditions.checkNotNullFromComponent(coreModule.accountApi()), Preconditions.checkNotNullFromComponent(coreModule.whatsNewRepository()), Preconditions.checkNotNullFromComponent(coreModule.dorveNoHelpChecker()), Preconditions.checkNotNullFromComponent(coreModule.mBankingMacUserAccountEnvironment()));
    }
  }
}
