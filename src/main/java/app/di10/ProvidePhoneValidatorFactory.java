/*
 * Produces a PhoneValidator from NtbModule alone. get() calls the static providePhoneValidator,
 * which returns the module's provideSchedulerFactory result through eu.e_2.e.
 */
package app.di10;

import app.phone.PhoneValidator;

public  final class ProvidePhoneValidatorFactory implements eu.c_2<PhoneValidator> {
  private final NtbModule module;

  private ProvidePhoneValidatorFactory(NtbModule module) {
    this.module = module;
  }

  @Override
   public PhoneValidator get() {
    return providePhoneValidator(module);
  }

   public static ProvidePhoneValidatorFactory create(NtbModule module) {
    return new ProvidePhoneValidatorFactory(module);
  }

  public static PhoneValidator providePhoneValidator(NtbModule instance) {
    return eu.e_2.e(instance.provideSchedulerFactory());
  }
}
