/*
 * Hands a Context to ChatModule.provideRateAppLauncher and returns the resulting
 * GeofenceAirportNotifier after e_2.e.
 */
package app.di3;

import android.content.Context;
import eu.c_2;
import eu.e_2;
import geofence.notification.GeofenceAirportNotifier;

public final class SettingsProviderFactory implements c_2<GeofenceAirportNotifier> {
    public static GeofenceAirportNotifier provide(ChatModule module, Context context) {
        return e_2.e(module.provideRateAppLauncher(context));
    }
}
