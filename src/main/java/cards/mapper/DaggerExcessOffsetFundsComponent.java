/*
 * Produces the excess offset funds screen's dependencies from a single AppComponent, which is read
 * afresh on each inject call. The view model factory is a chain of three steps: an initializer
 * that takes the saved state, a delegate supplier that returns that initializer, and
 * AssistedViewModelFactoryImpl, whose get() yields the SavedStateFactory.Factory handed to the
 * activity. The Builder refuses a missing app component at build time.
 */
package cards.mapper;

import app.di.AppComponent;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.SavedStateFactory;
import app.util3.ViewModelInitializer;
import au.com.valrevan.banking.homeloan.view.activity.ExcessOffsetFundsActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import java.util.Objects;
import ratereview.ExcessOffsetFundsViewModel;

/**
 * The excess offset funds screen's component, in the generated form of the other screen
 * components: it injects the base activity's fields and the saved-state factory that builds
 * ExcessOffsetFundsViewModel from the app component's analytics, accounts, home loan repository
 * and navigator.
 */
public final class DaggerExcessOffsetFundsComponent {
  private final AppComponent appComponent;

  private DaggerExcessOffsetFundsComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Objects.requireNonNull throws NullPointerException on a null argument. Because of that,
      // build's own check only catches a Builder whose setter was never called.
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    public DaggerExcessOffsetFundsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExcessOffsetFundsComponent(appComponent);
    }
  }

  /** The view model's dependencies are read from the app component each time one is created. */
  private SavedStateFactory.Factory<Object> excessOffsetFundsViewModelFactory() {
    // The saved state handed in by the factory is the first constructor argument, and the four
    // services follow in this order.
    ViewModelInitializer<ExcessOffsetFundsViewModel> initializer = savedState ->
        new ExcessOffsetFundsViewModel(
            savedState,
            appComponent.analytics(),
            appComponent.accountApi(),
            appComponent.homeLoanRepository(),
            appComponent.intentNavigator());
    // The supplier returns the same initializer on every call.
    AssistedViewModelFactoryDelegate<Object> delegate =
        AssistedViewModelFactoryDelegate.create(() -> initializer);
    // Each call of this method builds a new chain, so each inject gives the activity its own
    // factory.
    return AssistedViewModelFactoryImpl.create(delegate).get();
  }

  /**
   * The factory setter runs after the base fields, once per inject call.
   */
  public void inject(ExcessOffsetFundsActivity instance) {
    ActivityFieldInjector.injectRouter(instance, appComponent.router());
    ActivityFieldInjector.injectPreferences(instance, appComponent.preferences());
    ActivityFieldInjector.injectFeatureFlags(instance, appComponent.analytics());
    ActivityFieldInjector.injectNavigator(instance, appComponent.navigator());
    ActivityFieldInjector.injectAnalytics(instance, appComponent.analyticsTracker());
    ActivityFieldInjector.injectSettings(instance, appComponent.settings());
    ActivityFieldInjector.injectLogger(instance, appComponent.logger());
    ActivityFieldInjector.injectImageLoader(instance, appComponent.imageLoader());
    instance.setExcessOffsetFundsViewModelFactory(excessOffsetFundsViewModelFactory());
  }
}
