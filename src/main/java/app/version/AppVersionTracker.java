package app.version;

import logging.LogConfig;

import platform.BuildInfo;
import platform.Logger;

import versioning.AppVersion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads this app's PackageInfo and packs its version code and version name into an AppVersion. The
 * result is null when the package lookup fails or returns null. Both SDK checks use buildInfo
 * rather than reading Build directly, so the branches follow whatever SDK level it reports.
 */
public class AppVersionTracker {

  private static final String TAG = LogConfig.tagPrefix + "AppVersionTracker";

  private final Context context;
  private final BuildInfo buildInfo;

  public AppVersionTracker(Context context,
                           BuildInfo buildInfo) {
    this.context = context;
    this.buildInfo = buildInfo;
  }

  /**
   * The suppression covers the API 33 and API 28 calls below, which are guarded only by buildInfo
   * checks.
   */
  @SuppressLint("NewApi")
  public AppVersion getAppVersion() {
    try {
      PackageInfo packageInfo;
      // From API 33 the PackageInfoFlags overload is used; older levels use the int overload. In
      // both cases the flag value 0 requests no extra data.
      if (buildInfo.getSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
      } else {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      }
      if (packageInfo == null) {
        return null;
      }
      final long versionCode;
      // getLongVersionCode exists from API 28. Below that, the int versionCode is widened to long.
      if (buildInfo.getSdkInt() >= Build.VERSION_CODES.P) {
        versionCode = packageInfo.getLongVersionCode();
      } else {
        //noinspection deprecation - <28 only
        versionCode = packageInfo.versionCode;
      }
      return new AppVersion(versionCode, packageInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      // The failure is logged only when logging is enabled, but null is returned either way.
      if (LogConfig.loggingEnabled) {
        Logger.w(TAG, "Failed to determine app version from PackageInfo", e);
      }
      return null;
    }
  }
}
