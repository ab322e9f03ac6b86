/*
 * Declares the analytics screen view reported under the fixed name EnterCrn.
 */
package payment.screens

import analytics2.AnalyticsScreenView

class EnterCrnScreen : AnalyticsScreenView("EnterCrn")
