/*
 * Pairs kronosNow with an effective time that defaults to the provider's non-null override, and
 * isShifted records whether the two differ.
 */
package app.chat6

import app.res.ids.QDevHelperProvider

data class TimeInfo(
  val kronosNow: Long,
  val effectiveNow: Long = QDevHelperProvider.getInstance().nowOverride() ?: kronosNow
) {
  val isShifted: Boolean = kronosNow != effectiveNow
}
