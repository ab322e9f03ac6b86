/*
 * Records a biometric login attempt, reusing the shared login event with type "biometric".
 */
package app.analytics.events

class BiometricLoginEvent(success: Boolean) : LoginEvent(success, "biometric")
