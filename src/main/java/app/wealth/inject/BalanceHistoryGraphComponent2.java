/*
 * Supplies a BalanceHistoryGraphView with its Lottie helper taken from an AppComponent. The
 * Builder takes only the AppComponent, and build passes it to e_2.a with its class, then wraps it
 * in the private component. That component's inject sets the single field on the view.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wealth.graph.BalanceHistoryGraphViewInjector;

import au.com.valrevan.wealth.view.BalanceHistoryGraphView;

import eu.e_2;

public final class BalanceHistoryGraphComponent2 {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Calling this again replaces the stored component; the builder itself is returned for
     * chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public BalanceHistoryGraphComponent build() {
      e_2.a(appComponent, AppComponent.class);
      return new BalanceHistoryGraphComponentImpl(appComponent);
    }
  }

  private static final class BalanceHistoryGraphComponentImpl implements BalanceHistoryGraphComponent {
    private final BalanceHistoryGraphComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    BalanceHistoryGraphComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;


    }

    /**
     * The getter is read through e_2.d on every call, so each injection asks AppComponent afresh.
     */
    private BalanceHistoryGraphView injectBalanceHistoryGraphView(BalanceHistoryGraphView instance) {
      BalanceHistoryGraphViewInjector.injectLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
      return instance;
    }

    @Override
    public void inject(BalanceHistoryGraphView balanceHistoryGraphView) {
      injectBalanceHistoryGraphView(balanceHistoryGraphView);
    }
  }
}
