/*
 * Assembles the object that fills a CreditLimitDecreaseActivity's fields. Its builder takes a
 * CreditLimitDecreasePresenterFactory and an AppComponent, and build() hands both to the
 * component. openActivity only injects. It fills the activity's base fields from the AppComponent,
 * then sets a new presenter, an intent navigator and one more AppComponent service.
 */
package creditlimit;

import app.budget.presenter2.AmountPresenter;

import app.di.AppComponent;

import au.com.valrevan.cld.view.activity.CreditLimitDecreaseActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import creditlimit.view.CreditLimitDecreaseActivityInjector;

import eu.Preconditions;

public final class DaggerCreditLimitComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CreditLimitDecreasePresenterFactory presenterFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(CreditLimitDecreasePresenterFactory presenterFactory) {
      this.presenterFactory = Preconditions.b(presenterFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public CreditLimitDecreaseNavigator build() {
      // Unlike the add-schedule builder, no default factory is substituted, so presenterFactory
      // reaches the component exactly as the module call left it.
      Preconditions.a(presenterFactory, CreditLimitDecreasePresenterFactory.class);
      Preconditions.a(appComponent, AppComponent.class);
      return new CreditLimitComponentImpl(presenterFactory, appComponent);
    }
  }

  private static final class CreditLimitComponentImpl implements CreditLimitDecreaseNavigator {
    private final CreditLimitDecreasePresenterFactory presenterFactory;

    private final AppComponent appComponent;

    private final CreditLimitComponentImpl componentImpl = this;

    CreditLimitComponentImpl(CreditLimitDecreasePresenterFactory presenterFactory,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.presenterFactory = presenterFactory;
    }

    /**
     * Sets the shared base fields first, then the screen-specific ones. Every value except the
     * presenter is fetched from appComponent at injection time, and the same activity is returned.
     */
    private CreditLimitDecreaseActivity injectActivity(CreditLimitDecreaseActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
      CreditLimitDecreaseActivityInjector.injectPresenter(instance, presenterProvider());
      CreditLimitDecreaseActivityInjector.injectNavigator(instance, Preconditions.d(appComponent.intentNavigator()));
      CreditLimitDecreaseActivityInjector.injectRepository(instance, Preconditions.d(appComponent.featureFlags()));
      return instance;
    }

    /**
     * Despite its name, this only runs field injection on the given activity and starts nothing.
     */
    @Override
    public void openActivity(CreditLimitDecreaseActivity activity) {
      injectActivity(activity);
    }

    /**
     * Builds a fresh presenter per call. Only the observe scheduler is passed, through fu.u_2.of,
     * followed by analytics, context, account API and time provider in providePresenter's order.
     */
    AmountPresenter presenterProvider() {
      return CreditLimitPresenterModule.providePresenter(presenterFactory, fu.u_2.of(Preconditions.d(appComponent.observeScheduler())), Preconditions.d(appComponent.analytics()), Preconditions.d(appComponent.getContext()), Preconditions.d(appComponent.accountApi()), Preconditions.d(appComponent.timeProvider()));
    }
  }
}
