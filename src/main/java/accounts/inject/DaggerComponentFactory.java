/*
 * Builds an object that fills dependencies into a BiometricSetupFragment. The builder must receive
 * an AppComponent before build(), which passes it to ComponentImpl. Each inject call then asks
 * that AppComponent for its lottie helper and hands it to LottieHelperInjector for the given
 * fragment.
 */
package accounts.inject;

import app.biometric.BiometricSetupFragment;

import app.biometric.LottieHelperInjector;

import app.di.AppComponent;

import eu.Preconditions;

public final class DaggerComponentFactory {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public PermissionFragmentInjector build() {
      Preconditions.a(appComponent, AppComponent.class);
      return new ComponentImpl(appComponent);
    }
  }

  private static final class ComponentImpl implements PermissionFragmentInjector {
    private final AppComponent appComponent;

    private final ComponentImpl componentImpl = this;

    ComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Fetches the helper from appComponent again on every call and returns the same fragment
     * instance it was given.
     */
    private BiometricSetupFragment injectTarget(BiometricSetupFragment instance) {
      LottieHelperInjector.injectHelper(instance, Preconditions.d(appComponent.lottieHelper()));
      return instance;
    }

    @Override
    public void inject(BiometricSetupFragment target) {
      injectTarget(target);
    }
  }
}
