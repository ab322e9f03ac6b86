/*
 * Records a pin login attempt, reusing the shared login event with type "pin".
 */
package app.analytics.events

class PinLoginEvent(success: Boolean) : LoginEvent(success, "pin")
