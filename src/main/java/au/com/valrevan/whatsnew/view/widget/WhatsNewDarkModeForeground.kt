/*
 * A ConstraintLayout that shows one of two device frames in a ViewFlipper according to dark mode,
 * and passes the height of its gap view to the hosting context. After inflation it sets the
 * flipper's in and out animations. Outside edit mode it then binds itself through a Dagger
 * component built from WhatsNewActivity's dependencies and starts listening to layout passes. Its
 * presenter is attached on resume and detached on pause, as the lifecycle observer.
 */
package au.com.valrevan.whatsnew.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import app.whatsnew.di.WhatsNewPresenterModule
import app.whatsnew.di.WhatsNewViewBinder
import app.whatsnew.di.WhatsNewWidgetComponent
import javax.inject.Inject
import whatsnew.presenter.BaseWhatsNewWidgetPresenter
import whatsnew.R

class WhatsNewDarkModeForeground(
    context: Context,
    attrs: AttributeSet
  ) : ConstraintLayout(context, attrs), WhatsNewWallPaperView, LifecycleEventObserver {

  private val daggerComponentLazy = lazy { buildDaggerComponent() }
  private val flipperLazy = lazy { findFlipper() }
  private val viewGapLazy = lazy { findViewGap() }

  /**
   * lateinit, so reading it before it has been assigned throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: BaseWhatsNewWidgetPresenter

  private val daggerComponent: WhatsNewViewBinder
    get() = daggerComponentLazy.value

  private val flipper: ViewFlipper
    get() = flipperLazy.value

  private val viewGap: View
    get() = viewGapLazy.value

  override fun getResourceString(res: Int, vararg formArgs: Any): String =
      resources.getString(res, *formArgs)

  override fun getResourceString(res: Int): String = resources.getString(res)

  override fun getStringArray(id: Int): Array<kotlin.String> = resources.getStringArray(id)

  override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String {
    return resources.getQuantityString(res, quantity, *args)
  }

  override fun getQuantityString(res: Int, quantity: Int): String {
    return resources.getQuantityString(res, quantity)
  }

  override fun setDarkMode(isDarkMode: Boolean) = setDeviceFrame(isDarkMode)

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The animations are set before any child switch, so even the first frame change from
    // setDarkMode plays them.
    flipper.setInAnimation(context, R.anim.frame_in)
    flipper.setOutAnimation(context, R.anim.frame_out)
    // Skipped in layout previews, where the context is not a WhatsNewActivity and the cast in
    // buildDaggerComponent would throw.
    if (!isInEditMode) {
      daggerComponent.bindDarkModeForeground(this)
      observeLayout()
    }
  }

  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event,
  ) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> presenter.onAttach(this)
      Lifecycle.Event.ON_PAUSE -> presenter.onDetach()
      else -> {
      }
    }
  }

  override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) = Unit

  private fun setDeviceFrame(isDarkMode: Boolean) {
    // Child 1 is the dark frame and child 0 the light frame. For example, true while child 0 is
    // shown switches to 1 and plays frame_in and frame_out.
    val displayedChild = if (isDarkMode) 1 else 0
    // Skipping an unchanged index keeps repeated calls from restarting the flip animations.
    if (displayedChild != flipper.displayedChild) {
      flipper.displayedChild = displayedChild
    }
  }

  private fun observeLayout() {
    // The listener is never removed, so it reports the gap height on every global layout pass,
    // even when the height is unchanged.
    viewGap.viewTreeObserver.addOnGlobalLayoutListener({
      notifyForegroundGap()
    })
  }

  private fun notifyForegroundGap() {
    // The local copy lets the is check smart-cast, which the context property getter does not
    // allow.
    val context = context
    // A context that does not implement GapHeightListener gets no notification.
    if (context is WhatsNewWallPaperView.GapHeightListener) {
      context.onGapHeightChanged(viewGap.height)
    }
  }

  private fun buildDaggerComponent(): WhatsNewViewBinder {
    return WhatsNewWidgetComponent.builder()
        .widgetModule((context as WhatsNewActivity).whatsNewDependencies)
        .widgetPresenterModule(WhatsNewPresenterModule())
        .build()
  }

  private fun findFlipper(): ViewFlipper = findViewById<ViewFlipper>(R.id.frame_flipper)

  private fun findViewGap(): View = findViewById<View>(R.id.gap)
}
