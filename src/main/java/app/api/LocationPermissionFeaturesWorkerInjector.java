/*
 * Single static setter that writes a GeofenceRepository straight into a
 * LocationPermissionFeaturesWorker's geofenceTripRepository field, replacing any earlier value.
 */
package app.api;

import au.com.valrevan.service.LocationPermissionFeaturesWorker;

import geofence.GeofenceRepository;

public final class LocationPermissionFeaturesWorkerInjector {
  public static void injectGeofenceTripRepository(LocationPermissionFeaturesWorker locationPermissionFeaturesWorker,
      GeofenceRepository geofenceTripRepository) {
    locationPermissionFeaturesWorker.geofenceTripRepository = geofenceTripRepository;
  }
}
