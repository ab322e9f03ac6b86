/*
 * Sets the screen tracker's context to the paying-to payments screen.
 */
package au.com.valrevan.mbo.payments.view.activity

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.payToAnalytics() {
    ScreenTracker.setContext(Screen.m_payments_paying_to)
}
