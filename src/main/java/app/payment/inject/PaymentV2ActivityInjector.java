/*
 * Static setters that write a FeatureFlags, a PayeeLookupPresenter and a WallpaperRepository into
 * matching fields of a PaymentV2Activity; the class keeps no state.
 */
package app.payment.inject;

import app.core.FeatureFlags;
import app.payment.presenter.PayeeLookupPresenter;
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity;
import wallpaper.WallpaperRepository;

/**
 * Each setter assigns without checks, so a null argument is stored as null, and a later call
 * replaces the earlier value.
 */
public final class PaymentV2ActivityInjector {

    public static void injectFeatureFlagManager(PaymentV2Activity paymentV2Activity, FeatureFlags featureFlags) {
        paymentV2Activity.featureFlagManager = featureFlags;
    }

    public static void injectPresenter(PaymentV2Activity paymentV2Activity, PayeeLookupPresenter payeeLookupPresenter) {
        paymentV2Activity.paymentV2Presenter = payeeLookupPresenter;
    }

    public static void injectWallpaperRepository(PaymentV2Activity paymentV2Activity, WallpaperRepository wallpaperRepository) {
        paymentV2Activity.wallpaperRepository = wallpaperRepository;
    }
}
