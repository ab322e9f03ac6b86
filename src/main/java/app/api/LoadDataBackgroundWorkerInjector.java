/*
 * Static setters that each write one dependency straight into one field of an already constructed
 * LoadDataBackgroundWorker. There is one method per field, and no method reads another's field, so
 * the calls can run in any order. A second call for the same field replaces the earlier value. The
 * assignments are direct field writes with no setter, so every target field must be visible from
 * this package.
 */
package app.api;

import app.auth.UserService2;

import accounts2.AccountApi;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.service.LoadDataBackgroundWorker;

import rallaro.CardService;

import app.core.FeatureFlags;

import app.notification.service.NotificationService2;

import app.payee3.PayeeRepository;

import app.session.NtbSessionManager;

import app.token.TokenProvider;

import app.transaction3.TransactionRepositoryImpl;

import geofence.GeofenceRepository;

import payments.permissions.PaymentPermissionSource;

/**
 * Holds no state: every method is static and returns nothing, so nothing is kept between calls.
 */
public final class LoadDataBackgroundWorkerInjector {
  public static void injectFeatureFlagManager(LoadDataBackgroundWorker loadDataBackgroundWorker,
      FeatureFlags featureFlagManager) {
    loadDataBackgroundWorker.featureFlagManager = featureFlagManager;
  }

  public static void injectGeofenceTripRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      GeofenceRepository geofenceTripRepository) {
    loadDataBackgroundWorker.geofenceTripRepository = geofenceTripRepository;
  }

  /**
   * The parameter name and the worker field name differ here: the AccountApi is stored in
   * mAccountsRepository, which is the field to search for when tracing it.
   */
  public static void injectAccountsRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      AccountApi accountsRepository) {
    loadDataBackgroundWorker.mAccountsRepository = accountsRepository;
  }

  public static void injectCardsRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      CardService cardsRepository) {
    loadDataBackgroundWorker.mCardsRepository = cardsRepository;
  }

  public static void injectGcmModel(LoadDataBackgroundWorker loadDataBackgroundWorker,
      NotificationService2 gcmModel) {
    loadDataBackgroundWorker.mGcmModel = gcmModel;
  }

  public static void injectPermissionsRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      PaymentPermissionSource permissionsRepository) {
    loadDataBackgroundWorker.mPermissionsRepository = permissionsRepository;
  }

  /**
   * The TransactionRepositoryImpl is stored in the field named messagingRepository, so the field
   * name does not match the type it holds.
   */
  public static void injectMessagingRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      TransactionRepositoryImpl messagingRepository) {
    loadDataBackgroundWorker.messagingRepository = messagingRepository;
  }

  /**
   * userProfileRepository and userRepository are two separate fields of the same UserService2
   * type. Passing one instance to both methods makes them share it, and calling only one of the
   * two methods leaves the other field unassigned by this class.
   */
  public static void injectUserProfileRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      UserService2 userProfileRepository) {
    loadDataBackgroundWorker.userProfileRepository = userProfileRepository;
  }

  public static void injectEnvironment(LoadDataBackgroundWorker loadDataBackgroundWorker,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
    loadDataBackgroundWorker.macUserAccountEnvironment = macUserAccountEnvironment;
  }

  public static void injectPayeeModel(LoadDataBackgroundWorker loadDataBackgroundWorker,
      PayeeRepository payeeModel) {
    loadDataBackgroundWorker.payeeModel = payeeModel;
  }

  /**
   * A TokenProvider is stored in the field named settingsModel.
   */
  public static void injectSettingsModel(LoadDataBackgroundWorker loadDataBackgroundWorker,
      TokenProvider settingsModel) {
    loadDataBackgroundWorker.settingsModel = settingsModel;
  }

  public static void injectSessionManager(LoadDataBackgroundWorker loadDataBackgroundWorker,
      NtbSessionManager sessionManager) {
    loadDataBackgroundWorker.sessionManager = sessionManager;
  }

  public static void injectUserRepository(LoadDataBackgroundWorker loadDataBackgroundWorker,
      UserService2 userRepository) {
    loadDataBackgroundWorker.userRepository = userRepository;
  }
}
