/*
 * Same shape as SecondaryStringProviderFactory but backed by ApplicationModule. get() calls
 * provideDefaultString, which returns the module's provideApplicationIdSubject result through
 * eu.e_2.e.
 */
package app.di10;

public  final class StringProviderFactory implements eu.c_2<Gu.a_2<String>> {
  private final ApplicationModule module;

  private StringProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
   public Gu.a_2<String> get() {
    return provideDefaultString(module);
  }

   public static StringProviderFactory create(ApplicationModule module) {
    return new StringProviderFactory(module);
  }

  public static Gu.a_2<String> provideDefaultString(ApplicationModule instance) {
    return eu.e_2.e(instance.provideApplicationIdSubject());
  }
}
