/*
 * Provides an SslExceptionObserver by handing an SslModel and a Gu.a_2<Boolean> to
 * module.sslRepository and returning the result through eu.e_2.e. get() reads both values from the
 * stored sources on each call.
 */
package app.di3;

import ssl.SslExceptionObserver;
import ssl.SslModel;

public final class OptionsFactory implements eu.c_2<SslExceptionObserver> {
  private final AppModule4 module;

  private final eu.f_2<SslModel> optionsProvider;

  /**
   * Source of the Gu.a_2<Boolean> passed as the second argument to sslRepository.
   */
  private final eu.f_2<Gu.a_2<Boolean>> flagProvider;

  private OptionsFactory(AppModule4 module, eu.f_2<SslModel> optionsProvider,
      eu.f_2<Gu.a_2<Boolean>> flagProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
    this.flagProvider = flagProvider;
  }

  public static OptionsFactory create(AppModule4 module,
      eu.f_2<SslModel> optionsProvider, eu.f_2<Gu.a_2<Boolean>> flagProvider) {
    return new OptionsFactory(module, optionsProvider, flagProvider);
  }

  public static SslExceptionObserver provideSslExceptionObserver(AppModule4 module,
      SslModel sslModel, Gu.a_2<Boolean> flag) {
    return eu.e_2.e(module.sslRepository(sslModel, flag));
  }

  @Override
  public SslExceptionObserver get() {
    // The SslModel source is read before the flag source.
    return provideSslExceptionObserver(module, optionsProvider.get(), flagProvider.get());
  }
}
