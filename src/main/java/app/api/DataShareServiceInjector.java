/*
 * Static helpers that write an EncryptedRepository and a UserService2 straight into the matching
 * fields of an already built DataShareService, replacing any earlier value.
 */
package app.api;

import app.auth.UserService2;

import app.data.EncryptedRepository;

import au.com.valrevan.service.DataShareService;

public final class DataShareServiceInjector {
  public static void injectEncryptedRepository(DataShareService dataShareService,
      EncryptedRepository encryptedRepository) {
    dataShareService.encryptedRepository = encryptedRepository;
  }

  public static void injectUserRepository(DataShareService dataShareService, UserService2 userRepository) {
    dataShareService.userRepository = userRepository;
  }
}
