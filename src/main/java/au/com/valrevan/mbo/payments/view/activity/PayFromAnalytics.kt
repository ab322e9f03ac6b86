/*
 * Sets the screen tracker's context to the paying-from payments screen.
 */
package au.com.valrevan.mbo.payments.view.activity

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.payFromAnalytics() {
    ScreenTracker.setContext(Screen.m_payments_paying_from)
}
