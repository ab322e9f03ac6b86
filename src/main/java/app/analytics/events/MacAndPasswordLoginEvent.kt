/*
 * Records a mac and password login attempt through the shared login event.
 */
package app.analytics.events

class MacAndPasswordLoginEvent(success: Boolean) : LoginEvent(success, "mac and password")
