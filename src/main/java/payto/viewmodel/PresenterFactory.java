/*
 * Serves PayToAgreementDetailsViewModel creation, where one input, the SavedStateHandle, is known
 * only at call time. createPresenter reads all ten f_2 fields on each call and passes them after
 * the handle to the static newPresenter, which forwards the eleven values unchanged to the view
 * model constructor. The constructor is private and the fields are final, so the wiring fixed by
 * of cannot change afterwards.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.auth.UserService2;

import app.authenticator.AuthenticatorAppProvider;

import app.factory2.AuthenticatorMandatoryHelper;

import app.payto.PaymentMandateRepository;

import app.token.TokenProvider;

import app.util3.ResourceProvider;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;

import eu.f_2;

import app.clock.TimeProvider;

/**
 * Holds one f_2 per dependency of PayToAgreementDetailsViewModel and builds a fresh view model on
 * each createPresenter call. Field names do not follow their types (session holds
 * PaymentMandateRepository, router holds ResourceProvider), so wire by the type parameter, not the
 * name.
 */
public final class PresenterFactory {
  private final f_2<PaymentMandateRepository> session;

  private final f_2<AccountApi> repository;

  /**
   * Holds the DeviceManagementRepository, which becomes the fourth constructor argument after the
   * handle, session and repository.
   */
  private final f_2<DeviceManagementRepository> deviceRepository;

  /**
   * userRepository holds a TimeProvider, not a user repository.
   */
  private final f_2<TimeProvider> userRepository;

  private final f_2<UserService2> config;

  /**
   * analytics holds the AuthenticatorAppProvider; the Analytics instance lives in resources.
   */
  private final f_2<AuthenticatorAppProvider> analytics;

  /**
   * tracker holds the AuthenticatorMandatoryHelper and featureFlags the TokenProvider.
   */
  private final f_2<AuthenticatorMandatoryHelper> tracker;

  private final f_2<TokenProvider> featureFlags;

  private final f_2<Analytics> resources;

  private final f_2<ResourceProvider> router;

  private PresenterFactory(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<DeviceManagementRepository> deviceRepository,
      f_2<TimeProvider> userRepository, f_2<UserService2> config,
      f_2<AuthenticatorAppProvider> analytics, f_2<AuthenticatorMandatoryHelper> tracker,
      f_2<TokenProvider> featureFlags, f_2<Analytics> resources,
      f_2<ResourceProvider> router) {
    this.session = session;
    this.repository = repository;
    this.deviceRepository = deviceRepository;
    this.userRepository = userRepository;
    this.config = config;
    this.analytics = analytics;
    this.tracker = tracker;
    this.featureFlags = featureFlags;
    this.resources = resources;
    this.router = router;
  }

  public static PresenterFactory of(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<DeviceManagementRepository> deviceRepository,
      f_2<TimeProvider> userRepository, f_2<UserService2> config,
      f_2<AuthenticatorAppProvider> analytics, f_2<AuthenticatorMandatoryHelper> tracker,
      f_2<TokenProvider> featureFlags, f_2<Analytics> resources,
      f_2<ResourceProvider> router) {
    return new PresenterFactory(session, repository, deviceRepository, userRepository, config, analytics, tracker, featureFlags, resources, router);
  }

  /**
   * Static and free of f_2, so it can build the view model from instances already at hand. The
   * eleven parameters mirror the constructor order exactly, with the TimeProvider fifth and the
   * ResourceProvider last.
   */
  public static PayToAgreementDetailsViewModel newPresenter(SavedStateHandle savedState,
      PaymentMandateRepository session, AccountApi repository,
      DeviceManagementRepository deviceRepository, TimeProvider userRepository, UserService2 config,
      AuthenticatorAppProvider analytics, AuthenticatorMandatoryHelper tracker,
      TokenProvider featureFlags, Analytics resources, ResourceProvider router) {
    return new PayToAgreementDetailsViewModel(savedState, session, repository, deviceRepository, userRepository, config, analytics, tracker, featureFlags, resources, router);
  }

  /**
   * Every get() runs before construction, so a failure in any of them leaves no partly built view
   * model.
   */
  public PayToAgreementDetailsViewModel createPresenter(SavedStateHandle savedState) {
    return newPresenter(savedState, session.get(), repository.get(), deviceRepository.get(), userRepository.get(), config.get(), analytics.get(), tracker.get(), featureFlags.get(), resources.get(), router.get());
  }
}
