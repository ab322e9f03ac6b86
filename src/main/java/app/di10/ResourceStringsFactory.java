/*
 * Supplies the Gu.a_2<String> taken by many factories here, often under the name applicationId.
 * Each get() asks ApplicationModule2.provideApplicationIdSubject anew and returns the result
 * through eu.e_2.e.
 */
package app.di10;

public final class ResourceStringsFactory implements eu.c_2<Gu.a_2<String>> {
  private final ApplicationModule2 module;

  private ResourceStringsFactory(ApplicationModule2 module) {
    this.module = module;
  }

  @Override
  public Gu.a_2<String> get() {
    return provideInstance(module);
  }

  public static ResourceStringsFactory create(ApplicationModule2 module) {
    return new ResourceStringsFactory(module);
  }

  public static Gu.a_2<String> provideInstance(ApplicationModule2 module) {
    return eu.e_2.e(module.provideApplicationIdSubject());
  }
}
