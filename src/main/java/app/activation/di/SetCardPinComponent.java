/*
 * Builds the dependencies for SetCardPinActivity. The Builder requires both a
 * CardAndroidPayFactory module and an AppComponent, and build() returns a SetCardPinInjector.
 * Nothing is precomputed: inject fills the common activity fields from the AppComponent and then
 * builds a new presenter through providePresenter, so every injection produces its own presenter.
 */
package app.activation.di;

import au.com.valrevan.cards.view.activity.SetCardPinActivity;
import app.cardpin.CardOptionsPresenter;
import app.di.AppComponent;
import dagger.internal.Preconditions;

public final class SetCardPinComponent {
  public static SetCardPinComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both builder fields stay null until their setters are called, and build() checks each one.
     */
    private CardAndroidPayFactory module;

    private AppComponent appComponent;

    public Builder module(CardAndroidPayFactory module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SetCardPinInjector build() {
      // The module is checked first, so if neither value was set, the IllegalStateException names
      // CardAndroidPayFactory.
      Preconditions.checkBuilderRequirement(module, CardAndroidPayFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SetCardPinComponentImpl(module, appComponent);
    }

    private Builder() {
    }
  }

  private static final class SetCardPinComponentImpl implements SetCardPinInjector {
    private final SetCardPinComponentImpl self = this;

    private final AppComponent appComponent;

    private final CardAndroidPayFactory module;

    /**
     * Only stores the two inputs. Every lookup waits until inject runs.
     */
    SetCardPinComponentImpl(CardAndroidPayFactory moduleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
    }

    @Override
    public void inject(SetCardPinActivity activity) {
      injectSetCardPinActivity(activity);
    }

    /**
     * Uses the same eight common ActivityFieldInjector calls as the card activities, then sets the
     * presenter last.
     */
    private SetCardPinActivity injectSetCardPinActivity(SetCardPinActivity instance) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // providePresenter runs once per inject call, so injecting the same activity twice replaces
      // its presenter with a new one.
      cards.activity.injection.SetCardPinInjector.injectField(instance, providePresenter());
      return instance;
    }

    CardOptionsPresenter providePresenter() {
      // Java evaluates the arguments left to right, and each AppComponent value is null-checked as
      // it is fetched. The first null accessor result throws NullPointerException before
      // CardActivationModule.provide runs. The module feeds two places: it is passed directly, and
      // it also goes through ServiceModule.provide to supply another argument.
      return CardActivationModule.provide(module, Preconditions.checkNotNullFromComponent(appComponent.cardService()), Preconditions.checkNotNullFromComponent(appComponent.inAppCardService()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.observeScheduler())), Preconditions.checkNotNullFromComponent(appComponent.cardErrorMessages()), ServiceModule.provide(module), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()), Preconditions.checkNotNullFromComponent(appComponent.userService()));
    }
  }
}
