/*
 * Supplies a PhoneValidator: create stores the module, and each get() calls provideInstance. That
 * method returns ApplicationModule2.provideNoOpTracker passed through eu.e_2.e.
 */
package app.di10;

import app.phone.PhoneValidator;

public final class SchedulerFactory implements eu.c_2<PhoneValidator> {
  private final ApplicationModule2 module;

  private SchedulerFactory(ApplicationModule2 module) {
    this.module = module;
  }

  @Override
  public PhoneValidator get() {
    return provideInstance(module);
  }

  public static SchedulerFactory create(ApplicationModule2 module) {
    return new SchedulerFactory(module);
  }

  public static PhoneValidator provideInstance(ApplicationModule2 module) {
    return eu.e_2.e(module.provideNoOpTracker());
  }

}
