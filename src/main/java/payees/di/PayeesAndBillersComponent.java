/*
 * Wires a PayeesAndBillersActivity. build() creates an EncryptedRepositoryFactory when none is
 * held, passes the AppComponent to e_2.a and returns ComponentImpl as a PayeesActivityCallback.
 * The ComponentImpl constructor creates two providers once: a PayeeHolder provider, and a
 * ViewModelFactory2 provider built on top of it, each passed through b_2.c. bindActivity then sets
 * the shared activity fields from AppComponent, the view model factory from that stored provider,
 * a PayeeTooltipModel built on each call, and the lottie helper.
 */
package payees.di;

import app.di.AppComponent;

import au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity;

import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;

import eu.b_2;
import eu.e_2;
import eu.f_2;

import payee2.PayeeHolder;
import payee.PayeeHolderModule;

import tooltip.PayeeActivityInjector;
import tooltip2.PayeeTooltipModel;

public final class PayeesAndBillersComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class ComponentImpl implements PayeesActivityCallback {
    private final ComponentImpl componentImpl = this;

    /**
     * Assigned in initialize(); the view model factory provider is built from presenterProvider,
     * so that field must be set first.
     */
    f_2<PayeeHolder> presenterProvider;

    f_2<ViewModelFactory2<PayeeHolder>> viewProvidersProvider;

    private final AppComponent appComponent;

    private final EncryptedRepositoryFactory module;

    ComponentImpl(EncryptedRepositoryFactory moduleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
      // Runs inside the constructor, so both providers exist before bindActivity can be called on
      // this instance.
      initialize(moduleParam, appComponentParam);
    }

    private void initialize(final EncryptedRepositoryFactory moduleParam,
        final AppComponent appComponentParam) {
      this.presenterProvider = b_2.c(PayeeHolderModule.providePayeeHolder());
      // Reads presenterProvider from the line above; reordering these two lines would pass null to
      // ViewModelFactory2Factory.create.
      this.viewProvidersProvider = b_2.c(ViewModelFactory2Factory.create(presenterProvider));
    }

    @Override
    public void bindActivity(PayeesAndBillersActivity activity) {
      injectActivity(activity);
    }

    private PayeesAndBillersActivity injectActivity(PayeesAndBillersActivity instance) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      // In the code, injectFeatureFlags receives appComponent.analytics() and injectAnalytics
      // receives appComponent.analyticsTracker(), whereas the trip component uses tracker() for
      // the latter.
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // Takes the factory from the provider made in initialize(), while helperProvider() calls its
      // static factory again on every bind.
      PayeeActivityInjector.injectViewModelFactory(instance, viewProvidersProvider.get());
      PayeeActivityInjector.injectTooltipModel(instance, helperProvider());
      PayeeActivityInjector.injectLottieHelper(instance, e_2.d(appComponent.lottieHelper()));
      return instance;
    }

    PayeeTooltipModel helperProvider() {
      return PresenterProviderFactory.providePayeeTooltipModel(module, e_2.d(appComponent.encryptedRepository()), e_2.d(appComponent.schedulerProvider()));
    }
  }

  /**
   * Only the AppComponent has a setter. The module stays null until build() creates an
   * EncryptedRepositoryFactory, and a second build() on the same Builder reuses that instance.
   */
  public static final class Builder {
    private EncryptedRepositoryFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public PayeesActivityCallback build() {
      if (module == null) {
        this.module = new EncryptedRepositoryFactory();
      }
      e_2.a(appComponent, AppComponent.class);
      return new ComponentImpl(module, appComponent);
    }
  }
}
