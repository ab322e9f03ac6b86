/*
 * Injects a CardPresenter into a PaymentSelectionShortcutImpl. build() needs an AppComponent and
 * supplies a default PayToModule when none was given. Each injection reads six dependencies from
 * the AppComponent and calls PayToServiceModule.provideService. Every shortcut injected therefore
 * gets a freshly built presenter.
 */
package app.dashboard.di2;

import au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl;

import app.dashboard.presenter.CardPresenter;
import app.dashboard5.PaymentSelectionShortcutMembersInjector;
import app.di.AppComponent;

import dagger.internal.Preconditions;

public final class PaymentSelectionComponent {
  public static final PaymentSelectionComponent.Builder builder() {
    return new Builder();
  }

  private static final class PaymentSelectionComponentImpl implements PaymentSelectionShortcutInjector {
    private final PaymentSelectionComponent.PaymentSelectionComponentImpl self;

    /**
     * This is either the module passed to payToModule() or the default one made in build(). It is
     * shared by every presenter this component creates.
     */
    private final PayToModule payToModule;

    private final AppComponent appComponent;

    PaymentSelectionComponentImpl(final PayToModule payToModule, final AppComponent appComponent) {
      this.self = this;
      this.payToModule = payToModule;
      this.appComponent = appComponent;
    }

    private final PaymentSelectionShortcutImpl injectMembers(final PaymentSelectionShortcutImpl instance) {
      PaymentSelectionShortcutMembersInjector.injectPresenter(instance, providePaymentSelection());
      return instance;
    }

    @Override
    public void injectShortcut(final PaymentSelectionShortcutImpl target) {
      injectMembers(target);
    }

    /**
     * The arguments follow provideService's parameter order. Each AppComponent value is
     * null-checked before the module is called, so a missing dependency throws
     * NullPointerException and the module is never reached.
     */
    final CardPresenter providePaymentSelection() {
      return PayToServiceModule.provideService(payToModule,
          Preconditions.checkNotNullFromComponent(appComponent.analytics()),
          Preconditions.checkNotNullFromComponent(appComponent.featureFlags()),
          Preconditions.checkNotNullFromComponent(appComponent.scheduler()),
          Preconditions.checkNotNullFromComponent(appComponent.accountApi()),
          Preconditions.checkNotNullFromComponent(appComponent.paymentMandateRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
    }
  }

  public static final class Builder {
    private PayToModule payToModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public final PaymentSelectionComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final PaymentSelectionShortcutInjector build() {
      // This makes payToModule() optional. A module already given through payToModule() is kept
      // rather than replaced.
      if (payToModule == null) {
        payToModule = new PayToModule();
      }
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentSelectionComponent.PaymentSelectionComponentImpl(payToModule, appComponent);
    }

    /**
     * Rejects null immediately, so build() can only see a real module or none.
     */
    public final PaymentSelectionComponent.Builder payToModule(final PayToModule p0) {
      this.payToModule = Preconditions.checkNotNull(p0);
      return this;
    }
  }
}
