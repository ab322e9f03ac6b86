/*
 * Holds only a static helper. It passes eight inputs, from a TripRepository to a FeatureFlags, to
 * AppModule4.tripModel in the order received and returns the resulting GeofenceRepository after
 * e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import android.content.Context;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import geofence.GeofenceRepository;
import trip.geofence.TripRepository;

public final class ConfigFactory implements c_2<GeofenceRepository> {
    /**
     * Parameter names do not track the types beside them, so go by position. The Context is the
     * fifth argument and the EncryptedRepository the sixth, and the third is a u_2 value passed
     * straight through.
     */
    public static GeofenceRepository provide(AppModule4 module,
                                             TripRepository tripRepository,
                                             SchedulerProvider tokenProvider,
                                             u_2 contextProvider,
                                             Analytics configProvider,
                                             Context macUserAccountRepository,
                                             EncryptedRepository geofenceDatabase,
                                             TimeProvider geofenceTransitionsIntentService,
                                             FeatureFlags schedulerProvider) {
        return e_2.e(module.tripModel(tripRepository,
                tokenProvider,
                contextProvider,
                configProvider,
                macUserAccountRepository,
                geofenceDatabase,
                geofenceTransitionsIntentService,
                schedulerProvider));
    }
}
