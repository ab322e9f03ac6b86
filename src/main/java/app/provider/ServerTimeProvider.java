/*
 * Supplies the module's provideTimeoutSeconds value as a boxed Long, asking the module again on
 * every get call.
 */
package app.provider;

public final class ServerTimeProvider implements eu.c_2<Long> {
  private final ApiModule module;

  private ServerTimeProvider(ApiModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideServerTime(module);
  }

  public static ServerTimeProvider create(ApiModule module) {
    return new ServerTimeProvider(module);
  }

  /**
   * The value comes back as a long and nothing here changes it. get boxes it for callers that
   * expect a Long.
   */
  public static long provideServerTime(ApiModule instance) {
    return instance.provideTimeoutSeconds();
  }
}
