/*
 * Hands out the module's application-id Gu.a_2<String>: create binds a BosModule, and each get()
 * goes through provideString, which reads module.getApplicationIdSubject and passes it through
 * eu.e_2.e.
 */
package app.injection.factory;

public final class ApplicationStringFactory implements eu.c_2<Gu.a_2<String>> {
  private final BosModule module;

  private ApplicationStringFactory(BosModule module) {
    this.module = module;
  }

  public static ApplicationStringFactory create(BosModule module) {
    return new ApplicationStringFactory(module);
  }

  public static Gu.a_2<String> provideString(BosModule module) {
    return eu.e_2.e(module.getApplicationIdSubject());
  }

  @Override
  public Gu.a_2<String> get() {
    return provideString(module);
  }
}
