/*
 * Builds a ConnectivityMonitor directly in create from AppModule3.provideContextHolder(context),
 * passed through e_2.e; no factory instance is made.
 */
package app.di3;

import android.content.Context;

import connectivity.ConnectivityMonitor;
import eu.c_2;
import eu.e_2;

public final class ConnectivityMonitorFactory implements c_2<ConnectivityMonitor> {
  public static ConnectivityMonitor create(AppModule3 appModule, Context context) {
    return e_2.e(appModule.provideContextHolder(context));
  }
}
