/*
 * Assembles the object that fills an AddScheduleActivity's fields. The builder takes an optional
 * SchedulePresenterFactory and an AppComponent; build() creates a default factory when none was
 * set, then hands both to the component. Each inject call pulls shared services from the
 * AppComponent into the activity's base fields, sets the wallpaper provider, and builds a new
 * schedule presenter for the activity.
 */
package addschedule.inject;

import app.di.AppComponent;

import app.payment.request.RepaymentSchedulePresenter;

import app.wallpaper.WallpaperActivityInjector;

import au.com.valrevan.payment.view.activity.AddScheduleActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

public final class DaggerAddScheduleComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SchedulePresenterFactory schedulePresenterFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(SchedulePresenterFactory schedulePresenterFactory) {
      this.schedulePresenterFactory = Preconditions.b(schedulePresenterFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public ScheduleActivityInjector build() {
      // Unlike appComponent, the factory may be omitted; a new default instance is made when none
      // was set.
      if (schedulePresenterFactory == null) {
        this.schedulePresenterFactory = new SchedulePresenterFactory();
      }
      Preconditions.a(appComponent, AppComponent.class);
      return new AddScheduleComponentImpl(schedulePresenterFactory, appComponent);
    }
  }

  private static final class AddScheduleComponentImpl implements ScheduleActivityInjector {
    private final SchedulePresenterFactory schedulePresenterFactory;

    private final AppComponent appComponent;

    private final AddScheduleComponentImpl componentImpl = this;

    AddScheduleComponentImpl(SchedulePresenterFactory schedulePresenterFactory,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.schedulePresenterFactory = schedulePresenterFactory;
    }

    /**
     * Fills fields in a fixed sequence and returns the same activity. The presenter comes from
     * presenterProvider, so each injection gets one built during that call.
     */
    private AddScheduleActivity injectActivity(AddScheduleActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
      WallpaperActivityInjector.injectWallpaperProvider(instance, Preconditions.d(appComponent.wallPaperPresenter()));
      // The fully qualified name is needed because this package has its own
      // ScheduleActivityInjector type, which is the component's interface.
      app.schedule.di.ScheduleActivityInjector.setAddSchedulePresenter(instance, presenterProvider());
      return instance;
    }

    @Override
    public void inject(AddScheduleActivity activity) {
      injectActivity(activity);
    }

    /**
     * Builds a new presenter on each call from services looked up on appComponent, passing both
     * schedulers through fu.u_2.of. The observe scheduler goes first and the subscribe scheduler
     * second, matching providePresenter's parameter order.
     */
    RepaymentSchedulePresenter presenterProvider() {
      return AddSchedulePresenterModule.providePresenter(schedulePresenterFactory, fu.u_2.of(Preconditions.d(appComponent.observeScheduler())), fu.u_2.of(Preconditions.d(appComponent.subscribeScheduler())), Preconditions.d(appComponent.paymentManager()), Preconditions.d(appComponent.payeeRepository()), Preconditions.d(appComponent.analytics()), Preconditions.d(appComponent.errorHandler()), Preconditions.d(appComponent.userService()), Preconditions.d(appComponent.timeProvider()));
    }
  }
}
