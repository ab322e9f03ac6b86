/*
 * Holds the screen name that every click and view event on the update-PIN error screen reports.
 */
package app.updatepin.injection

import app.support.request.SupportRequestType

internal object UpdatePinErrorAnalytics {
  val screenName: String = SupportRequestType.UPDATE_PIN_ERROR.label
}
