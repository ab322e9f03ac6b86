/*
 * Static helpers that assign an Analytics and a FeatureFlags instance directly into a
 * GeofenceAirportDismissBroadcastListener's fields, one field per method, in any order.
 */
package app.geofence.injection;

import au.com.valrevan.geofence.notification.broadcast.GeofenceAirportDismissBroadcastListener;

import analytics2.Analytics;

import app.core.FeatureFlags;

public final class GeofenceAirportDismissInjector {
  public static void injectAnalytics(GeofenceAirportDismissBroadcastListener instance, Analytics member) {
    instance.analytics = member;
  }

  public static void injectFeatureFlagManager(GeofenceAirportDismissBroadcastListener instance, FeatureFlags member) {
    instance.featureFlagManager = member;
  }
}
