/*
 * A ConstraintLayout that switches the showAnimation flag of the WhatsNewValrevanCardView with id
 * card_view as it receives lifecycle events as an observer. On resume it sets the flag at once; on
 * pause it clears it 100 ms later through a delayed post. The resource getters read from the
 * view's own resources, and the foreground and dark-mode setters do nothing.
 */
package au.com.valrevan.whatsnew.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import whatsnew.R

class WhatsNewCardInAppCredentialsForeground(
    context: Context,
    attrs: AttributeSet
  ) : ConstraintLayout(context, attrs), WhatsNewWallPaperView, LifecycleEventObserver {

  /**
   * The lookup runs on first use and is cached, so it must not happen before the layout containing
   * card_view has been inflated.
   */
  private val cardViewLazy = lazy { findValrevanCardView() }
  private val valrevanCardView: WhatsNewValrevanCardView
    get() = cardViewLazy.value

  private fun findValrevanCardView(): WhatsNewValrevanCardView =
      findViewById<WhatsNewValrevanCardView>(R.id.card_view)

  private fun scheduleHideAnimation() {
    // The disable is queued on the view's message queue to run after a 100 ms delay, so the flag
    // stays true briefly after the pause.
    postDelayed({ disableShowAnimation() }, 100)
  }

  private fun disableShowAnimation() {
    valrevanCardView.showAnimation = false
  }

  private fun enableShowAnimation() {
    valrevanCardView.showAnimation = true
  }

  override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) = Unit

  override fun getResourceString(res: Int, vararg formArgs: Any): String =
      resources.getString(res, *formArgs)

  override fun getResourceString(res: Int): String = resources.getString(res)

  override fun getStringArray(id: Int): Array<String> = resources.getStringArray(id)

  override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String =
      resources.getQuantityString(res, quantity, *args)

  override fun getQuantityString(res: Int, quantity: Int): String =
      resources.getQuantityString(res, quantity)

  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event,
  ) {
    // Only resume and pause change the flag; all other events are ignored.
    when (event) {
      Lifecycle.Event.ON_RESUME -> enableShowAnimation()
      Lifecycle.Event.ON_PAUSE -> scheduleHideAnimation()
      else -> {
      }
    }
  }

  override fun setDarkMode(isDarkMode: Boolean) = Unit
}
