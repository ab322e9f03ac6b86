/*
 * Callback that receives a status string, or a status paired with a result.
 */
package app.work.callback;

import androidx.work.g_2;

public interface WorkStatusCallback {
  void onStatus(String status);

  void onResult(String breachMonitoringStatus, g_2 result);
}
