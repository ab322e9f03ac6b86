/*
 * Produces a Gu.a_2<String> from NtbModule alone. get() calls the static provideAlternateString,
 * which returns the module's provideApplicationIdSubject result through eu.e_2.e.
 */
package app.di10;

public  final class SecondaryStringProviderFactory implements eu.c_2<Gu.a_2<String>> {
  private final NtbModule module;

  private SecondaryStringProviderFactory(NtbModule module) {
    this.module = module;
  }

  @Override
   public Gu.a_2<String> get() {
    return provideAlternateString(module);
  }

   public static SecondaryStringProviderFactory create(NtbModule module) {
    return new SecondaryStringProviderFactory(module);
  }

  public static Gu.a_2<String> provideAlternateString(NtbModule instance) {
    return eu.e_2.e(instance.provideApplicationIdSubject());
  }
}
