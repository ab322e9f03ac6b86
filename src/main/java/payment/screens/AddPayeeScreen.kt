/*
 * Declares the analytics screen view reported under the fixed name AddPayee.
 */
package payment.screens

import analytics2.AnalyticsScreenView

class AddPayeeScreen : AnalyticsScreenView("AddPayee")
