/*
 * Declares the analytics screen view reported under the fixed name EnterEft.
 */
package payment.screens

import analytics2.AnalyticsScreenView

class EnterEftScreen : AnalyticsScreenView("EnterEft")
