/*
 * Builds an injector for ProfilesAlreadyExistActivity from an AppComponent. The Builder must
 * receive the AppComponent before build(). The built component creates providers that read the
 * user account repository and the resource provider from it, and passes them to
 * ProfilesAlreadyExistViewModelFactory. Injecting an activity first copies eight services from
 * AppComponent into its fields, then sets a view model factory that creates the view model lazily.
 */
package app.di5;

import app.di.AppComponent;
import app.biometric2.ViewModelFactory;
import au.com.valrevan.banking.login.view.activity.ProfilesAlreadyExistActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import app.util3.ResourceProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import editprofile.viewmodel.ProfilesAlreadyExistViewModel;
import editprofile.viewmodel.ProfilesAlreadyExistViewModelFactory;
import app.account.MacUserAccountRepository;

public final class LoginComponent {

   public static Builder builder() {
        return new Builder();
   }

   public static final class Builder {

      private AppComponent appModule;

      

      public Builder appModule(AppComponent appModule) {
         // A null argument is rejected here at once with a NullPointerException, rather than later
         // at build().
         this.appModule = Preconditions.checkNotNull(appModule);
         return this;
      }

      

      public ProfilesAlreadyExistInjector build() {
         // Throws IllegalStateException if appModule() was never called, because the component
         // cannot work without it.
         Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
         return new LoginComponentImpl(appModule);
      }

      private Builder() {}
   }

   private static final class LoginComponentImpl implements ProfilesAlreadyExistInjector {

      private final AppComponent appComponent;

      private final LoginComponentImpl component = this;

      Provider<MacUserAccountRepository> sessionProvider;
      Provider<ResourceProvider> routerProvider;

      Provider<ProfilesAlreadyExistViewModel> presenterProvider;

      LoginComponentImpl(AppComponent appModule) {
         appComponent = appModule;
         initialize(appModule);
      }

      private void initialize(AppComponent appModule) {
               // Both providers must be assigned before the next line, which captures them to
               // build the view model provider.
               sessionProvider = new SessionProvider(appModule);
               this.routerProvider = new RouterProvider(appModule);
               presenterProvider = ProfilesAlreadyExistViewModelFactory.create(sessionProvider, routerProvider);
      }

      private  ProfilesAlreadyExistActivity injectActivity( ProfilesAlreadyExistActivity instance) {
            // Injector names do not always match what they receive: injectPreferences gets
            // appEnvironment(), injectFeatureFlags gets analytics() and injectAnalytics gets
            // analyticsTracker(), so go by the accessor. Each value is null-checked, so a
            // component returning null throws a NullPointerException.
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // The view model factory is set last, after the other fields, and each injection gets
            // its own factory from viewModel().
            app.injectors.ProfilesAlreadyExistInjector.setViewModel( instance, viewModel());
            return instance;
      }

      @Override
      public void injectProfilesAlreadyExist( ProfilesAlreadyExistActivity profilesalreadyexist) {
         injectActivity(profilesalreadyexist);
      }

      ViewModelFactory<ProfilesAlreadyExistViewModel> viewModel() {
         // DoubleCheck.lazy defers creating the view model until it is first requested and then
         // keeps that one instance. A fresh Lazy is made per call, so separate activities get
         // separate view models.
         return new ViewModelFactory<ProfilesAlreadyExistViewModel>(DoubleCheck.lazy(presenterProvider));
      }

      private static final class SessionProvider implements Provider<MacUserAccountRepository> {

         private final AppComponent appComponent;

         SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public MacUserAccountRepository get() {
            // Asked on every get() with no caching, and a null from the component becomes a
            // NullPointerException.
            return Preconditions.checkNotNullFromComponent(appComponent.macUserAccountRepository());
         }
      }

      private static final class RouterProvider implements Provider<ResourceProvider> {

         private final AppComponent appComponent;

         RouterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public ResourceProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
         }
      }
   }
}
