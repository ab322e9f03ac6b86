/*
 * Declares members injection of a MiawChatActivity for any implementing component.
 */
package app.injection5

import au.com.valrevan.aichatmanager.view.activity.MiawChatActivity

internal interface MiawChatInjector {
  fun inject(aiChatActivity: MiawChatActivity)
}
