/*
 * Offers a static method that builds a SecuritySettingsRepository through
 * AppModule4.securitySettingsRepository from a SecuritySettingsService and a SchedulerProvider. It
 * returns the result after e_2.e.
 */
package app.di3;

import app.core.SchedulerProvider;
import app.securitysettings.SecuritySettingsRepository;
import com.valrevan.service.api.securitysettings.SecuritySettingsService;
import eu.c_2;
import eu.e_2;

public final class SecuritySettingsRepositoryFactory implements c_2<SecuritySettingsRepository> {
  public static SecuritySettingsRepository provideSecuritySettingsRepository(AppModule4 instance,
      SecuritySettingsService securityService, SchedulerProvider sessionRepository) {
    return e_2.e(instance.securitySettingsRepository(securityService, sessionRepository));
  }
}
