/*
 * Screen-view analytics record with a fixed name for the account picker.
 */
package app.report

import analytics2.AnalyticsScreenView

class AccountPickerRequest : AnalyticsScreenView("Account picker")
