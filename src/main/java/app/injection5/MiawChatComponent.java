/*
 * Wires MiawChatActivity from an AppComponent. A Builder collects the parent, and build creates
 * ComponentImpl, whose constructor immediately runs initialize. initialize sets up nine providers
 * that read from the parent and combines them through AssistantDependencyFactory.create into
 * presenterProvider. inject then fills the activity's fields, pulling most values straight from
 * the parent and wrapping presenterProvider in a ViewModelFactory. The parent is the single shared
 * source for every value the component hands out.
 */
package app.injection5;

import aichat.viewmodel.AssistantDependencyFactory;
import aichat.viewmodel.MiawViewModel;
import analytics2.Analytics;
import app.di.AppComponent;
import app.phone.PhoneInfoProvider;
import app.session.SessionManager;
import app.util3.ViewModelFactory;
import au.com.valrevan.aichatmanager.view.activity.MiawChatActivity;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.clock.TimeProvider;
import v4.ActivityMembersInjector;

public final class MiawChatComponent {
  /**
   * Each call returns a new, empty Builder, so components built from separate builders share
   * nothing but the parent they are given.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setParentComponent runs.
     */
    private AppComponent parentComponent;

    private Builder() {

    }

    /**
     * Stores the parent after passing it through eu.e_2.b and returns this same builder, so calls
     * can be chained.
     */
    public MiawChatComponent.Builder setParentComponent(AppComponent parentComponent) {
      this.parentComponent = eu.e_2.b(parentComponent);
      return this;
    }

    /**
     * setParentComponent must be called before this. Otherwise the parent handed on is null, and
     * every provider and injection would read from a null AppComponent.
     */
    public MiawChatInjector build() {
      // The stored parent and AppComponent.class are handed to eu.e_2.a before the component is
      // created.
      eu.e_2.a(parentComponent, AppComponent.class);
      return new ComponentImpl(parentComponent);
    }
  }

  /**
   * Holds the parent component and the provider graph for one built component. Each inject call
   * reuses these same providers.
   */
  private static final class ComponentImpl implements MiawChatInjector {
    private final AppComponent parentComponent;

    private final ComponentImpl componentInstance = this;

    /**
     * The nine eu.Provider fields stay null until initialize assigns them. Some field names differ
     * from the type they hold, so read the type and the factory class to see which parent accessor
     * each one calls.
     */
    eu.Provider<MiawRepository> miawRepositoryProvider;

    eu.Provider<PhoneInfoProvider> chatServiceProvider;

    eu.Provider<Analytics> sessionServiceProvider;

    eu.Provider<FeatureFlags> featureFlagsProvider;

    eu.Provider<FeedbackRepository> feedbackRepositoryProvider;

    eu.Provider<KeyValueStore2> resourceServiceProvider;

    eu.Provider<SessionManager> dateServiceProvider;

    eu.Provider<MBankingMacUserAccountEnvironment> bankingEnvironmentProvider;

    eu.Provider<TimeProvider> accountServiceProvider;

    /**
     * Built last in initialize from the nine providers above, this is the only provider the
     * activity receives, and it reaches the activity through a ViewModelFactory.
     */
    eu.f_2<MiawViewModel> presenterProvider;

    /**
     * parentComponent is assigned before initialize runs, and the providers are created only
     * inside initialize, so they are ready before any inject call.
     */
    ComponentImpl(AppComponent parentComponent) {
      this.parentComponent = parentComponent;

      initialize(parentComponent);
    }

    /**
     * The order matters: AssistantDependencyFactory.create receives the current field values, so
     * every provider must be assigned before that last line. Moving it earlier would hand it null
     * providers.
     */
    private void initialize(final AppComponent parentComponent) {
      miawRepositoryProvider = new MiawChatComponent.ComponentImpl.MiawRepositoryFactory(parentComponent);
      chatServiceProvider = new MiawChatComponent.ComponentImpl.ChatServiceFactory(parentComponent);
      sessionServiceProvider = new MiawChatComponent.ComponentImpl.SessionServiceFactory(parentComponent);
      featureFlagsProvider = new MiawChatComponent.ComponentImpl.FeatureFlagsFactory(parentComponent);
      feedbackRepositoryProvider = new MiawChatComponent.ComponentImpl.FeedbackRepositoryFactory(parentComponent);
      resourceServiceProvider = new MiawChatComponent.ComponentImpl.ResourceServiceFactory(parentComponent);
      dateServiceProvider = new MiawChatComponent.ComponentImpl.DateServiceFactory(parentComponent);
      bankingEnvironmentProvider = new MiawChatComponent.ComponentImpl.BankingEnvironmentFactory(parentComponent);
      accountServiceProvider = new MiawChatComponent.ComponentImpl.AccountServiceFactory(parentComponent);
      // The nine providers are passed in a fixed order, and several share no type relation with
      // their field names. Keep this order matched to AssistantDependencyFactory.create when
      // adding or removing one.
      presenterProvider = AssistantDependencyFactory.create(miawRepositoryProvider, chatServiceProvider, sessionServiceProvider, featureFlagsProvider, feedbackRepositoryProvider, resourceServiceProvider, dateServiceProvider, bankingEnvironmentProvider, accountServiceProvider);
    }

    @Override
    public void inject(MiawChatActivity target) {
      injectMiawChatActivity(target);
    }

    /**
     * Sets each injectable field on the given activity from the parent, passing each value through
     * eu.e_2.d. The view-model factory is the one value built here from presenterProvider instead
     * of a parent accessor. The same instance is returned, though inject ignores the return value.
     */
    private MiawChatActivity injectMiawChatActivity(MiawChatActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(parentComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(parentComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(parentComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(parentComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(parentComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(parentComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(parentComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(parentComponent.imageLoader()));
      // A new ViewModelFactory is created on each injection, wrapping presenterProvider through
      // getPresenterLazy.
      ActivityMembersInjector.injectViewModelFactory(instance, getPresenterLazy());
      ActivityMembersInjector.injectBusinessHours(instance, eu.e_2.d(parentComponent.intentNavigator()));
      return instance;
    }

    /**
     * Each call builds a new ViewModelFactory around eu.b_2.b(presenterProvider). It relies on
     * initialize having already set presenterProvider, which the constructor guarantees.
     */
    ViewModelFactory<MiawViewModel> getPresenterLazy() {
      return new ViewModelFactory<MiawViewModel>(eu.b_2.b(presenterProvider));
    }

    /**
     * Each nested factory below keeps the parent and calls one of its accessors on every get(),
     * passing the result through eu.e_2.d. Nothing is cached here, so what repeated calls return
     * depends only on the parent.
     */
    private static final class MiawRepositoryFactory implements eu.Provider<MiawRepository> {
      private final AppComponent parentComponent;

      MiawRepositoryFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MiawRepository get() {
        return eu.e_2.d(parentComponent.miawRepository());
      }
    }

    /**
     * Supplies a PhoneInfoProvider from parentComponent.phoneInfoProvider().
     */
    private static final class ChatServiceFactory implements eu.Provider<PhoneInfoProvider> {
      private final AppComponent parentComponent;

      ChatServiceFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public PhoneInfoProvider get() {
        return eu.e_2.d(parentComponent.phoneInfoProvider());
      }
    }

    /**
     * Supplies an Analytics from parentComponent.analytics().
     */
    private static final class SessionServiceFactory implements eu.Provider<Analytics> {
      private final AppComponent parentComponent;

      SessionServiceFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Analytics get() {
        return eu.e_2.d(parentComponent.analytics());
      }
    }

    /**
     * Supplies FeatureFlags from parentComponent.featureFlags().
     */
    private static final class FeatureFlagsFactory implements eu.Provider<FeatureFlags> {
      private final AppComponent parentComponent;

      FeatureFlagsFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public FeatureFlags get() {
        return eu.e_2.d(parentComponent.featureFlags());
      }
    }

    /**
     * Supplies a FeedbackRepository from parentComponent.feedbackRepository().
     */
    private static final class FeedbackRepositoryFactory implements eu.Provider<FeedbackRepository> {
      private final AppComponent parentComponent;

      FeedbackRepositoryFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public FeedbackRepository get() {
        return eu.e_2.d(parentComponent.feedbackRepository());
      }
    }

    /**
     * Supplies a KeyValueStore2 from parentComponent.keyValueStore2().
     */
    private static final class ResourceServiceFactory implements eu.Provider<KeyValueStore2> {
      private final AppComponent parentComponent;

      ResourceServiceFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public KeyValueStore2 get() {
        return eu.e_2.d(parentComponent.keyValueStore2());
      }
    }

    /**
     * Supplies a SessionManager from parentComponent.sessionManager(), the same accessor that
     * injectMiawChatActivity uses for the router field.
     */
    private static final class DateServiceFactory implements eu.Provider<SessionManager> {
      private final AppComponent parentComponent;

      DateServiceFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SessionManager get() {
        return eu.e_2.d(parentComponent.sessionManager());
      }
    }

    /**
     * Supplies the MBankingMacUserAccountEnvironment from parentComponent.environment().
     */
    private static final class BankingEnvironmentFactory implements eu.Provider<MBankingMacUserAccountEnvironment> {
      private final AppComponent parentComponent;

      BankingEnvironmentFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return eu.e_2.d(parentComponent.environment());
      }
    }

    /**
     * Supplies a TimeProvider from parentComponent.timeProvider().
     */
    private static final class AccountServiceFactory implements eu.Provider<TimeProvider> {
      private final AppComponent parentComponent;

      AccountServiceFactory(AppComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public TimeProvider get() {
        return eu.e_2.d(parentComponent.timeProvider());
      }
    }
  }
}
