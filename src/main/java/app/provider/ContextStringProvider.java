/*
 * Supplies the String that ApiModule.getAppVersionName returns for the resolved Context, passed
 * through eu.e_2.e. The Context lookup and the module call repeat on every get(), with nothing
 * cached here.
 */
package app.provider;

import android.content.Context;

public final class ContextStringProvider implements eu.c_2<String> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private ContextStringProvider(ApiModule module, eu.f_2<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override public String get() {
    return provideAppVersionName(module, context.get());
  }

  public static ContextStringProvider create(ApiModule module, eu.f_2<Context> context) {
    return new ContextStringProvider(module, context);
  }

  public static String provideAppVersionName(ApiModule module, Context context) {
    return eu.e_2.e(module.getAppVersionName(context));
  }
}
