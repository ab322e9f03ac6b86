/*
 * Wires the change-PIN activity from the app component. A caller takes builder(), sets the app
 * component and optionally the module, calls build(), then inject() on the activity. Nothing is
 * cached: each inject call asks the module for a fresh presenter.
 */
package changepin;

import app.changepin.ChangePinModule;
import app.changepin.di.ChangePinInjector;
import app.changepin2.ChangePinPresenter;
import app.di.AppComponent;
import au.com.valrevan.changepin.view.activity.ChangePinActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import hu.akarnokd.rxjava3.bridge.RxJavaBridge;
import java.util.Objects;

/**
 * The change-PIN screen's component, in the generated form of the other screen components: it
 * injects the base activity's fields and the presenter that ChangePinModule builds from the app
 * component's user service, device management and MAC user account repositories, environment,
 * main scheduler, PIN error messages and analytics.
 */
public final class DaggerChangePinComponent {
  /**
   * Both are fixed at build time; every provision below reads through them.
   */
  private final AppComponent appComponent;
  private final ChangePinModule changePinModule;

  private DaggerChangePinComponent(AppComponent appComponent, ChangePinModule changePinModule) {
    this.appComponent = appComponent;
    this.changePinModule = changePinModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private ChangePinModule changePinModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // requireNonNull throws NullPointerException on a null argument, so build's own check fires
      // only when this setter was never called.
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    public Builder changePinModule(ChangePinModule changePinModule) {
      this.changePinModule = Objects.requireNonNull(changePinModule);
      return this;
    }

    public DaggerChangePinComponent build() {
      // The app component has no default, so build fails without it.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The module is optional: a new no-argument ChangePinModule stands in when none was set.
      if (changePinModule == null) {
        changePinModule = new ChangePinModule();
      }
      return new DaggerChangePinComponent(appComponent, changePinModule);
    }
  }

  private ChangePinPresenter changePinPresenter() {
    // RxJavaBridge turns the app component's RxJava 2 scheduler into the RxJava 3 scheduler this
    // method takes; the PIN setup helper comes from the same module.
    return changePinModule.createChangePinPresenter(
        appComponent.userService(),
        appComponent.deviceManagementRepository(),
        appComponent.macUserAccountRepository(),
        appComponent.macUserAccountEnvironment(),
        RxJavaBridge.toV3Scheduler(appComponent.uiScheduler()),
        appComponent.pinErrorMessages(),
        appComponent.analytics(),
        changePinModule.createPinSetupHelper());
  }

  /**
   * The base activity's fields are set first and the presenter last, through its own injector.
   */
  public void inject(ChangePinActivity instance) {
    ActivityFieldInjector.injectRouter(instance, appComponent.router());
    ActivityFieldInjector.injectPreferences(instance, appComponent.preferences());
    ActivityFieldInjector.injectFeatureFlags(instance, appComponent.analytics());
    ActivityFieldInjector.injectNavigator(instance, appComponent.navigator());
    ActivityFieldInjector.injectAnalytics(instance, appComponent.analyticsTracker());
    ActivityFieldInjector.injectSettings(instance, appComponent.settings());
    ActivityFieldInjector.injectLogger(instance, appComponent.logger());
    ActivityFieldInjector.injectImageLoader(instance, appComponent.imageLoader());
    ChangePinInjector.injectChangePinPresenter(instance, changePinPresenter());
  }
}
