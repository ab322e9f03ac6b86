/*
 * Wires the trip planner's activity and fragments by hand. builder() returns a Builder, whose
 * build() takes the UseCaseModule and AppComponent it was given and returns a ComponentImpl typed
 * as FragmentInjector. Each inject overload hands its argument to a private method, which asks one
 * provider method for a presenter and passes it to that screen's injector. ComponentImpl keeps no
 * presenter fields, so every inject call has a factory build the presenter again.
 */
package app.di7;

import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity;

import app.di.AppComponent;

import app.contact.BaseCantSetUpPresenter;
import app.contact.BaseContactUsPresenter;
import app.contact.BaseSelectCardsPresenter;
import app.contact.BackNavigationPresenter;
import app.contact.ContactDetailsPresenter;
import app.contact.ContactInfoPresenter;
import app.contact.TravelDatePresenter;
import app.contact.TripCardPresenter;
import app.contact.TripDatePresenter;
import app.contact.TripDatePresenter2;

import eu.e_2;

import app.trip.fragment.ReturnDateFragmentInjector;
import app.trip.fragment.AcknowledgementFragment;
import app.trip.fragment.CallUsFragmentInjector;
import app.trip.fragment.ProgressBarFragmentInjector;
import app.trip.fragment.CallUsFragment;
import app.trip.fragment.CantSetUpFragment;
import app.trip.fragment.CardsFragment;
import app.trip.fragment.ContactDetailsFragment;
import app.trip.fragment.CantSetUpFragmentInjector;
import app.trip.fragment.CardsFragmentInjector;
import app.trip.fragment.AcknowledgementFragmentInjector;
import app.trip.fragment.ProgressBarFragment;
import app.trip.fragment.ReturnDateFragment;
import app.trip.fragment.ContactDetailsFragmentInjector;
import app.trip.fragment.TripDatePickerFragment;
import app.trip.fragment.WhereToFragmentInjector;
import app.trip.fragment.WhereToFragment;
import app.trip.fragment.TripDatePickerFragmentInjector;

import app.wallpaper.WallpaperActivityInjector;

import tripactivity.TripActivityInjector;

public final class TripPlannerComponent  {
  /**
   * Each call returns a separate Builder, so components built from different builders share only
   * the objects passed into them.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the module and the AppComponent from the Builder; every service is looked up from
   * appComponent at injection time, not at construction.
   */
  private static final class ComponentImpl implements FragmentInjector {
    private final ComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final UseCaseModule module;

    /**
     * Called by build() after both arguments have gone through e_2.a; the constructor stores them
     * without checks of its own.
     */
    ComponentImpl(UseCaseModule moduleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
    }

    /**
     * Screens and presenters pair by type, not by method name: WhereToFragment gets the
     * ContactDetailsPresenter from tripDetailsProvider().
     */
    private WhereToFragment injectTripAlert(WhereToFragment instance) {
      WhereToFragmentInjector.setEntity(instance, tripDetailsProvider());
      return instance;
    }

    /**
     * CallUsFragment gets the BaseContactUsPresenter built by BottomSheetProviderFactory through
     * tripRepositoryProvider().
     */
    private CallUsFragment injectTripCallback(CallUsFragment instance) {
      CallUsFragmentInjector.setEntity(instance, tripRepositoryProvider());
      return instance;
    }

    /**
     * AcknowledgementFragment gets a TripCardPresenter from tripStopProvider(), whose factory
     * takes eight AppComponent services, including the Android Context.
     */
    private AcknowledgementFragment injectTripRoute(AcknowledgementFragment instance) {
      AcknowledgementFragmentInjector.setEntity(instance, tripStopProvider());
      return instance;
    }

    /**
     * Fills the eight shared activity fields from AppComponent first, then the wallpaper
     * presenter, then a new BackNavigationPresenter. In the code, injectFeatureFlags receives
     * appComponent.analytics() and injectAnalytics receives appComponent.tracker(), so changing
     * either accessor changes what the activity holds under those names.
     */
    private TripPlannerActivity injectActivity(TripPlannerActivity instance) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.tracker()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      WallpaperActivityInjector.injectWallpaperProvider(instance, e_2.d(appComponent.wallPaperPresenter()));
      // tripPlannerProvider() builds this presenter from nine services, the most of any provider
      // in ComponentImpl.
      TripActivityInjector.injectBackNavigationPresenter(instance, tripPlannerProvider());
      return instance;
    }

    /**
     * ContactDetailsFragment gets the ContactInfoPresenter from tripAlertProvider(); the
     * ContactDetailsPresenter goes to WhereToFragment instead.
     */
    private ContactDetailsFragment injectTripStop(ContactDetailsFragment instance) {
      ContactDetailsFragmentInjector.setEntity(instance, tripAlertProvider());
      return instance;
    }

    /**
     * The presenter for CantSetUpFragment needs only analytics from AppComponent.
     */
    private CantSetUpFragment injectTripListener(CantSetUpFragment instance) {
      CantSetUpFragmentInjector.setEntity(instance, tripServiceProvider());
      return instance;
    }

    /**
     * ReturnDateFragment gets a TravelDatePresenter from provideKronosCheckUseCase.
     * TripDatePickerFragment, below, gets a TripDatePresenter2 from provideKronosUseCase with the
     * same five services.
     */
    private ReturnDateFragment injectTripFare(ReturnDateFragment instance) {
      ReturnDateFragmentInjector.setEntity(instance, tripFareProvider());
      return instance;
    }

    private TripDatePickerFragment injectTripDetails(TripDatePickerFragment instance) {
      TripDatePickerFragmentInjector.setEntity(instance, tripSettingsProvider());
      return instance;
    }

    /**
     * ProgressBarFragment gets the TripDatePresenter built from the NtbRepository.
     */
    private ProgressBarFragment injectTripMap(ProgressBarFragment instance) {
      ProgressBarFragmentInjector.setEntity(instance, tripMapProvider());
      return instance;
    }

    /**
     * CardsFragment gets the BaseSelectCardsPresenter built from the TripRepository and one
     * scheduler.
     */
    private CardsFragment injectTripSearch(CardsFragment instance) {
      CardsFragmentInjector.setEntity(instance, tripRouteProvider());
      return instance;
    }

    /**
     * FragmentInjector entry points: each overload forwards to its private method and discards the
     * returned instance, because the injectors set fields on the argument itself.
     */
    @Override
    public void inject(WhereToFragment whereToFragment) {
      injectTripAlert(whereToFragment);
    }

    @Override
    public void inject(CallUsFragment callUsFragment) {
      injectTripCallback(callUsFragment);
    }

    @Override
    public void inject(AcknowledgementFragment acknowledgementFragment) {
      injectTripRoute(acknowledgementFragment);
    }

    @Override
    public void inject(TripPlannerActivity activity) {
      injectActivity(activity);
    }

    @Override
    public void inject(ContactDetailsFragment contactDetailsFragment) {
      injectTripStop(contactDetailsFragment);
    }

    @Override
    public void inject(CantSetUpFragment cantSetUpFragment) {
      injectTripListener(cantSetUpFragment);
    }

    @Override
    public void inject(ReturnDateFragment returnDateFragment) {
      injectTripFare(returnDateFragment);
    }

    @Override
    public void inject(TripDatePickerFragment tripDatePickerFragment) {
      injectTripDetails(tripDatePickerFragment);
    }

    @Override
    public void inject(ProgressBarFragment progressBarFragment) {
      injectTripMap(progressBarFragment);
    }

    @Override
    public void inject(CardsFragment cardsFragment) {
      injectTripSearch(cardsFragment);
    }

    /**
     * Each provider method passes every AppComponent accessor result through e_2.d and calls a
     * static factory by position, with the module first. The argument order here must therefore
     * follow each factory's parameter list.
     */
    TripDatePresenter2 tripSettingsProvider() {
      return TripSettingsProviderFactory.provideTripDatePresenter2(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.macUserAccountEnvironment()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.userAccountManager()));
    }

    BaseCantSetUpPresenter tripServiceProvider() {
      return TripServiceProviderFactory.provideBaseCantSetUpPresenter(module, e_2.d(appComponent.analytics()));
    }

    BaseContactUsPresenter tripRepositoryProvider() {
      return BottomSheetProviderFactory.provideBaseContactUsPresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.phoneInfoProvider()));
    }

    TripCardPresenter tripStopProvider() {
      return TripStopProviderFactory.provideTripCardPresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.userService()), e_2.d(appComponent.tripRepository()), e_2.d(appComponent.phoneInfoProvider()), e_2.d(appComponent.deviceManagementRepository()), e_2.d(appComponent.authenticatorAppProvider()), e_2.d(appComponent.getContext()));
    }

    ContactInfoPresenter tripAlertProvider() {
      // scheduler() fills the factory's first u_2 parameter and secondScheduler() the second. Both
      // have type u_2, so swapping them would still compile but would give the use case the other
      // scheduler.
      return TripAlertProviderFactory.provideContactInfoPresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.secondScheduler()), e_2.d(appComponent.userService()));
    }

    ContactDetailsPresenter tripDetailsProvider() {
      return TripDetailsProviderFactory.provideContactDetailsPresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.secondScheduler()), e_2.d(appComponent.userService()));
    }

    TravelDatePresenter tripFareProvider() {
      return TripFareProviderFactory.provideTravelDatePresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.macUserAccountEnvironment()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.userAccountManager()));
    }

    BaseSelectCardsPresenter tripRouteProvider() {
      return TripRouteProviderFactory.provideBaseSelectCardsPresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.tripRepository()));
    }

    BackNavigationPresenter tripPlannerProvider() {
      // Only this call puts the scheduler before analytics, matching the signature of
      // TripPlannerProviderFactory.
      return TripPlannerProviderFactory.provideBackNavigationPresenter(module, e_2.d(appComponent.scheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.tripRepository()), e_2.d(appComponent.defaultErrorHandler()), e_2.d(appComponent.macUserAccountEnvironment()), e_2.d(appComponent.macUserAccountRepository()), e_2.d(appComponent.userAccountManager()), e_2.d(appComponent.wallpaperRepository()), e_2.d(appComponent.timeProvider()));
    }

    TripDatePresenter tripMapProvider() {
      return TripMapProviderFactory.provideTripDatePresenter(module, e_2.d(appComponent.analytics()), e_2.d(appComponent.scheduler()), e_2.d(appComponent.ntbRepository()));
    }
  }

  /**
   * Collects the two required inputs. Neither has a default, unlike in the payees Builder, and a
   * setter called twice keeps the last value.
   */
  public static final class Builder {
    private UseCaseModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters pass the value through e_2.b before storing it and return this, so calls can be
     * chained.
     */
    public Builder setModule(UseCaseModule module) {
      this.module = e_2.b(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * Both fields go to e_2.a with their class before construction; if a setter was never called,
     * that field is still null when handed over.
     */
    public FragmentInjector build() {
      e_2.a(module, UseCaseModule.class);
      e_2.a(appComponent, AppComponent.class);
      return new ComponentImpl(module, appComponent);
    }
  }
}
