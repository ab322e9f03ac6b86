package app.account.factory;

import app.account.inject.AccountDetailsInjector;
import app.di.AppComponent;

import au.com.valrevan.accountv2.model.AccountSearchTooltipModel;
import au.com.valrevan.accountv2.model.TransactionBalanceSettingTooltipModel;
import au.com.valrevan.accountv2.view.activity.AccountDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

/**
 * The account details screen's component: builder(), then appComponent, then build to get the
 * {@link AccountDetailsActivityInjector}. The tooltip models are built as
 * AccountComponentFactory's createSearchTooltipModel and createBalanceSettingTooltipModel build
 * them, from the app's encrypted repository and scheduler provider.
 */
public final class DaggerAccountDetailsComponent {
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

    public AccountDetailsActivityInjector build() {
      Preconditions.a(appComponent, AppComponent.class);
      return new AccountDetailsComponentImpl(appComponent);
    }
  }

  /**
   * Nothing is cached: each injection asks appComponent again and builds new tooltip models.
   */
  private static final class AccountDetailsComponentImpl implements AccountDetailsActivityInjector {
    private final AppComponent appComponent;

    AccountDetailsComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    private AccountDetailsActivity injectActivity(AccountDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
      AccountDetailsInjector.injectSearchTooltipModel(instance, searchTooltipModel());
      AccountDetailsInjector.injectFeatureFlagManager(instance, Preconditions.d(appComponent.featureFlags()));
      AccountDetailsInjector.injectBankingAppNavigator(instance, Preconditions.d(appComponent.intentNavigator()));
      AccountDetailsInjector.injectBalanceSettingTooltipModel(instance, balanceSettingTooltipModel());
      return instance;
    }

    @Override
    public void injectAccountDetails(AccountDetailsActivity accountDetailsActivity) {
      injectActivity(accountDetailsActivity);
    }

    AccountSearchTooltipModel searchTooltipModel() {
      return new AccountSearchTooltipModel(Preconditions.d(appComponent.encryptedRepository()), Preconditions.d(appComponent.schedulerProvider()));
    }

    TransactionBalanceSettingTooltipModel balanceSettingTooltipModel() {
      return new TransactionBalanceSettingTooltipModel(Preconditions.d(appComponent.encryptedRepository()), Preconditions.d(appComponent.schedulerProvider()));
    }
  }
}
