/*
 * Sets the tracker context to the same paying-to screen used for payments.
 */
package au.com.valrevan.mbo.payments.view.activity

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.transferToAnalytics() {
    ScreenTracker.setContext(Screen.m_payments_paying_to)
}
