/*
 * Assembles the feedback screens' injector. The Builder gathers an AppComponent and an optional
 * FeedbackModule, and build() hands both to FeedbackComponentImpl. Each inject method then sets
 * the screen's fields from the AppComponent's accessors and the module's factory methods. The two
 * activities first receive the common BaseActivity fields, while the three fragments receive only
 * a presenter, set through their injector classes.
 */
package app.feedback;

import app.di.AppComponent;

import au.com.valrevan.feedback.view.activity.FeedbackActivity;
import au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import au.com.valrevan.view.BaseActivity;

import eu.Preconditions;
import feedback.screen.AccountInjector;
import feedback.screen.ClientInjector;
import feedback.screen.ImprovementFeedbackFragment;
import feedback.screen.RatingFeedbackFragment;
import feedback.screen.SettingsInjector;
import feedback.screen.WorkedWellFeedbackFragment;

/**
 * The feedback screens' component: builder(), then appComponent and feedbackModule, then build.
 * Every presenter comes from the one {@link FeedbackModule}, so the steps of one flow share its
 * feedback data; each injection builds a new presenter.
 */
public final class DaggerFeedbackComponent {
  /**
   * The only way to get a Builder, because its constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both fields stay null until their setter runs; build() then reads them.
     */
    private AppComponent appComponent;
    private FeedbackModule feedbackModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.b(feedbackModule);
      return this;
    }

    /**
     * The module is optional: when feedbackModule was never called, a new FeedbackModule is made
     * here, so the component always has one.
     */
    public FeedbackComponent build() {
      Preconditions.a(appComponent, AppComponent.class);
      if (feedbackModule == null) {
        feedbackModule = new FeedbackModule();
      }
      return new FeedbackComponentImpl(appComponent, feedbackModule);
    }
  }

  /**
   * Keeps the two objects from the builder for the component's lifetime; every inject call reads
   * them and stores nothing else.
   */
  private static final class FeedbackComponentImpl implements FeedbackComponent {
    private final AppComponent appComponent;
    private final FeedbackModule feedbackModule;

    FeedbackComponentImpl(AppComponent appComponent, FeedbackModule feedbackModule) {
      this.appComponent = appComponent;
      this.feedbackModule = feedbackModule;
    }

    /**
     * Fills the fields that every BaseActivity reads, taking each from its AppComponent accessor.
     * Both activity injections run it first.
     */
    private void injectBase(BaseActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
    }

    /**
     * This activity receives only the base fields and no presenter.
     */
    @Override
    public void inject(FeedbackActivity activity) {
      injectBase(activity);
    }

    @Override
    public void inject(ZalbetiaFeedbackActivity activity) {
      injectBase(activity);
      // The presenter is assigned straight to the activity's field. It is built anew on every
      // call, from the UI scheduler, analytics, feedback repository and user service.
      activity.presenter = feedbackModule.createSubmitPresenter(
          Preconditions.d(appComponent.uiScheduler()),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.feedbackRepository()),
          Preconditions.d(appComponent.userService2()));
    }

    @Override
    public void inject(RatingFeedbackFragment fragment) {
      // Fragments skip injectBase. This one gets the module's details presenter, built from
      // analytics and the UI scheduler, through SettingsInjector.
      SettingsInjector.injectPresenter(fragment, feedbackModule.createDetailsPresenter(
          Preconditions.d(appComponent.analytics()), Preconditions.d(appComponent.uiScheduler())));
    }

    @Override
    public void inject(WorkedWellFeedbackFragment fragment) {
      // Gets the module's rating presenter, built from analytics and the UI scheduler, through
      // ClientInjector.
      ClientInjector.injectPresenter(fragment, feedbackModule.createRatingPresenter(
          Preconditions.d(appComponent.analytics()), Preconditions.d(appComponent.uiScheduler())));
    }

    @Override
    public void inject(ImprovementFeedbackFragment fragment) {
      // The only fragment whose presenter needs the feedback repository rather than the UI
      // scheduler.
      AccountInjector.injectPresenter(fragment, feedbackModule.createFeedbackPresenter(
          Preconditions.d(appComponent.analytics()), Preconditions.d(appComponent.feedbackRepository())));
    }
  }
}
