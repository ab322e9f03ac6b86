/*
 * Wires the soft-lock fragment. A builder collects a TimeWindowPresenterFactory and an
 * AppComponent and passes both to eu.e_2.a. It returns an injector whose inject builds a
 * BiometricPresenterBase via DependencyFactory and stores it in the fragment. The presenter inputs
 * are read from the app component again on every inject, and nothing is kept between calls.
 */
package app.inject;

import app.di.AppComponent;
import auth.lockout.BiometricPresenterBase;
import au.com.valrevan.mfa.view.activity.SoftLockFragment;
import mfa.fragment.SoftLockFragmentInjector;

public final class DaggerActivityComponent {

  public static DaggerActivityComponent.ActivityComponentBuilderImpl builder() {
    return new DaggerActivityComponent.ActivityComponentBuilderImpl();
  }

  private static final class ActivityComponentImpl implements MfaFragmentInjector {
    private final ActivityComponentImpl componentReference = this;

    private final TimeWindowPresenterFactory module;

    private final AppComponent appModule;

    ActivityComponentImpl(TimeWindowPresenterFactory moduleParam,
        AppComponent appModuleParam) {
      this.module = moduleParam;
      this.appModule = appModuleParam;

    }

    @Override
    public void inject(SoftLockFragment target) {
      injectSoftLockFragment(target);
    }

    private SoftLockFragment injectSoftLockFragment(SoftLockFragment instance) {
      SoftLockFragmentInjector.injectPresenter(instance, provideDependency());
      return instance;
    }

    /**
     * Order matters: the io scheduler goes to p2 and the ui scheduler to p3 of DependencyFactory,
     * which hands them to createPresenter in that same order.
     */
    BiometricPresenterBase provideDependency() {
      return DependencyFactory.provideDependency(module, eu.e_2.d(appModule.ioScheduler()), eu.e_2.d(appModule.uiScheduler()), eu.e_2.d(appModule.analytics()), eu.e_2.d(appModule.timeProvider()));
    }
  }

  public static final class ActivityComponentBuilderImpl {
    private TimeWindowPresenterFactory module;

    private AppComponent appModule;

    public ActivityComponentBuilderImpl setModule(TimeWindowPresenterFactory moduleParam) {
      this.module = eu.e_2.b(moduleParam);
      return this;
    }

    public ActivityComponentBuilderImpl setAppModule(AppComponent appModuleParam) {
      this.appModule = eu.e_2.b(appModuleParam);
      return this;
    }

    /**
     * Each field is handed with its class to eu.e_2.a before the component is constructed, so both
     * setters are expected to have run first.
     */
    public MfaFragmentInjector build() {
      eu.e_2.a(module, TimeWindowPresenterFactory.class);
      eu.e_2.a(appModule, AppComponent.class);
      return new DaggerActivityComponent.ActivityComponentImpl(module, appModule);
    }

    private ActivityComponentBuilderImpl() {}
  }
}
