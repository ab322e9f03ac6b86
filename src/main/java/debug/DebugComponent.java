/*
 * Builds a component from an AboutModule and an AppComponent, then fills the two debug activities'
 * fields from them. Builder gathers the two parts, supplies a default AboutModule, and passes the
 * AppComponent to Preconditions.a before construction. Each inject first sets the BaseActivity
 * fields through injectBase, then the activity's own dependency: a lazily built view model factory
 * for the route picker, and a presenter from the about module for the environment picker. The two
 * interface methods just forward to these overloads.
 */
package debug;

import app.di.AppComponent;
import app.util3.ViewModelFactory2;
import au.com.valrevan.debug.view.activity.ValrevanSelectBuildEnvActivity;
import au.com.valrevan.debug.view.activity.ValrevanSelectTargetRouteActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import dordalin.HandlerInjector;
import dordalin.ListenerInjector;
import eu.Preconditions;
import targetroute.TargetRouteViewModel;

/**
 * The debug screens' component: built on the app component with the about module, it injects the
 * target route picker and the build environment picker.
 */
public final class DebugComponent implements DebugActivityInjector {
  private final AboutModule aboutModule;

  private final AppComponent appComponent;

  private DebugComponent(AboutModule aboutModule, AppComponent appComponent) {
    this.aboutModule = aboutModule;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until aboutModule() is called; build replaces a null with a new AboutModule.
     */
    private AboutModule aboutModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.b(aboutModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    /** The about module has a default; the app component must be given. */
    public DebugComponent build() {
      if (aboutModule == null) {
        this.aboutModule = new AboutModule();
      }
      // No default exists for the app component, so it goes to Preconditions.a with its class
      // before the component is built.
      Preconditions.a(appComponent, AppComponent.class);
      return new DebugComponent(aboutModule, appComponent);
    }
  }

  /**
   * Fills the fields shared by every BaseActivity from the app component, eight setters in turn.
   * Both inject overloads call this before setting their own fields.
   */
  private void injectBase(au.com.valrevan.view.BaseActivity instance) {
    ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
    ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
    ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
    ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
    ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
    ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
    ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
    ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
  }

  /** The route picker's view model is made on first use, from the app's target route manager. */
  public void inject(ValrevanSelectTargetRouteActivity activity) {
    injectBase(activity);
    // DoubleCheck.lazy builds the TargetRouteViewModel once, on the factory's first request, and
    // returns that same instance on later requests. The target route manager is therefore read
    // from the app component only at that first use.
    ViewModelFactory2<TargetRouteViewModel> factory = new ViewModelFactory2<>(
        dagger.internal.DoubleCheck.lazy((dagger.internal.Provider<TargetRouteViewModel>)
            () -> new TargetRouteViewModel(Preconditions.d(appComponent.targetRouteManager()))));
    ListenerInjector.injectTargetRouteEditorViewModelFactory(activity, factory);
  }

  /** The environment picker gets the presenter the about module builds. */
  public void inject(ValrevanSelectBuildEnvActivity activity) {
    injectBase(activity);
    // A new presenter is made from the about module on each call, using the context, account
    // manager, typed preferences and environment list read from the app component at that moment.
    HandlerInjector.injectPresenter(activity, aboutModule.provideAboutPresenter(
        Preconditions.d(appComponent.getContext()),
        Preconditions.d(appComponent.userAccountManager()),
        Preconditions.d(appComponent.typedPreferences()),
        Preconditions.d(appComponent.environmentListProvider())));
  }

  /**
   * Satisfies DebugActivityInjector by delegating to the matching inject overload; the next
   * override does the same for the environment picker.
   */
  @Override
  public void injectRouteActivity(ValrevanSelectTargetRouteActivity activity) {
    inject(activity);
  }

  @Override
  public void injectBuildEnvActivity(ValrevanSelectBuildEnvActivity activity) {
    inject(activity);
  }
}
