/*
 * Builds a ScheduledExecutor directly in create by handing the given Handler to
 * AppModule3.provideHandlerExecutor and passing the result through e_2.e.
 */
package app.di3;

import android.os.Handler;

import eu.c_2;
import eu.e_2;
import app.resources5.ScheduledExecutor;

public final class MainThreadHandlerFactory implements c_2<ScheduledExecutor> {
  public static ScheduledExecutor create(AppModule3 appModule, Handler mainExecutor) {
    return e_2.e(appModule.provideHandlerExecutor(mainExecutor));
  }
}
