/*
 * A FrameLayout holding four Lottie views (stars, sky, sun/moon, toggle) that plays a day/night
 * scene and slides those views vertically as a swap animator reports page offsets. After inflation
 * it binds itself through a Dagger component built from the hosting WhatsNewActivity's
 * dependencies. It then attaches its presenter on resume and detaches it on pause. setDarkMode
 * starts all four theme animations, and each Lottie view is looked up by id only on first access
 * and then cached.
 */
package au.com.valrevan.whatsnew.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.valrevan.whatsnew.model.WhatsNewForeground
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import au.com.valrevan.widget.ViewSwapAnimator
import com.airbnb.lottie.A
import com.airbnb.lottie.F
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.z
import app.whatsnew.di.WhatsNewPresenterModule
import app.whatsnew.di.WhatsNewViewBinder
import app.whatsnew.di.WhatsNewWidgetComponent
import javax.inject.Inject
import whatsnew.presenter.BaseWhatsNewPresenter
import whatsnew.R

class WhatsNewDarkModeBackground(
    context: Context,
    attrs: AttributeSet,
  ) : FrameLayout(
    context, attrs
  ), ViewSwapAnimator.SwapAnimator, WhatsNewWallPaperView, LifecycleEventObserver {

  /**
   * Built on first access, which casts context to WhatsNewActivity; any other context throws
   * ClassCastException.
   */
  private val daggerComponentLazy = lazy { buildDaggerComponent() }
  private val skyLazy = lazy { findSkyView() }
  private val starsLazy = lazy { findStarsView() }
  private val sunMoonLazy = lazy { findSunMoonView() }
  private val toggleLazy = lazy { findToggleView() }

  /**
   * lateinit, so a lifecycle event that reads it before it has been assigned throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: BaseWhatsNewPresenter

  private val daggerComponent: WhatsNewViewBinder
    get() = daggerComponentLazy.value

  private val lottieSky: LottieAnimationView
    get() = skyLazy.value

  private val lottieStars: LottieAnimationView
    get() = starsLazy.value

  private val lottieSunMoon: LottieAnimationView
    get() = sunMoonLazy.value

  private val lottieToggle: LottieAnimationView
    get() = toggleLazy.value

  override fun getResourceString(res: Int, vararg formArgs: Any): kotlin.String =
    resources.getString(res, *formArgs)

  override fun getResourceString(res: Int): kotlin.String = resources.getString(res)

  override fun getStringArray(id: Int): Array<kotlin.String> = resources.getStringArray(id)

  override fun getQuantityString(
    res: Int,
    quantity: Int,
    vararg args: Any,
  ): kotlin.String {
    return resources.getQuantityString(res, quantity, *args)
  }

  override fun getQuantityString(
    res: Int,
    quantity: Int,
  ): String {
    return resources.getQuantityString(res, quantity)
  }

  override fun setDarkMode(isDarkMode: Boolean) = applyTheme(isDarkMode)

  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event,
  ) {
    when (event) {
      // Each resume attaches this view and each pause detaches it, so the presenter only holds the
      // view between those two events.
      Lifecycle.Event.ON_RESUME -> presenter.onAttach(this)
      Lifecycle.Event.ON_PAUSE -> presenter.onDetach()
      else -> {
      }
    }
  }

  override fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground) = Unit

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Binding waits for onFinishInflate so the component is built once the view is fully created.
    daggerComponent.bindDarkModeBackground(this)
  }

  override fun transformPage(
    view: View,
    parent: View,
    offset: Float,
  ) {
    // Both dimensions are read on every call and passed as the distance each view travels when the
    // offset goes from 1 down to 0.
    val cloudHeight = context.resources.getDimensionPixelSize(R.dimen.header_apex_height)
    val sunDistance = context.resources.getDimensionPixelSize(R.dimen.header_sun_distance)
    applyTranslation(lottieStars, offset, cloudHeight)
    applyTranslation(lottieSky, offset, cloudHeight)
    applyTranslation(lottieSunMoon, offset, sunDistance)
    // Passing -1 tells applyTranslation to use the toggle's own top plus height instead of a fixed
    // dimension.
    applyTranslation(lottieToggle, offset, -1)
  }

  // A height of -1 slides the view out by its own top plus height.
  private fun applyTranslation(
    view: View,
    offsetPercentage: Float,
    height: Int,
  ) {
    // The shift is the distance times (1 - offset), negated to move upward, with the Int promoted
    // to Float. For example, height 200 and offset 0.25 give -150 px. With the -1 case, top 40,
    // height 60 and offset 0.5 give -50 px. An offset of 1 leaves the view in place.
    view.translationY = if (height == -1) {
      -((view.top + view.height) * (1 - offsetPercentage))
    } else {
      -(height * (1 - offsetPercentage))
    }
  }

  private fun applyTheme(isDarkMode: Boolean) {
    animateSky(isDarkMode)
    animateSunMoon(isDarkMode)
    animateStars(isDarkMode)
    animateToggle(isDarkMode)
  }

  private fun animateSky(isDarkMode: Boolean) {
    // Sky progress is clamped to the 0.25–0.75 range. Dark mode starts at the upper bound and
    // light mode at the lower bound.
    lottieSky.setMinAndMaxProgress(0.25f, 0.75f)
    lottieSky.setSpeed(1f)
    if (isDarkMode) {
      lottieSky.setProgress(0.75f)
      lottieSky.F()
    } else {
      lottieSky.setProgress(0.25f)
    }
    lottieSky.A()
  }

  private fun animateSunMoon(isDarkMode: Boolean) {
    // Sun/moon uses the full 0–1 range: dark starts at 1.0, light at 0.
    lottieSunMoon.setSpeed(1f)
    if (isDarkMode) {
      lottieSunMoon.setProgress(1.0f)
      lottieSunMoon.F()
    } else {
      lottieSunMoon.setProgress(0f)
    }
    lottieSunMoon.A()
  }

  private fun animateStars(isDarkMode: Boolean) {
    // Only in dark mode is the progress reset to 0 before A() is called; light mode calls z()
    // alone.
    if (isDarkMode) {
      lottieStars.setProgress(0f)
      lottieStars.A()
    } else {
      lottieStars.z()
    }
  }

  /**
   * Mirrors the other views with the ends swapped: dark starts at 0, light starts at 1 and also
   * calls F().
   */
  private fun animateToggle(isDarkMode: Boolean) {
    lottieToggle.setSpeed(1f)
    if (isDarkMode) {
      lottieToggle.setProgress(0.0f)
    } else {
      lottieToggle.setProgress(1f)
      lottieToggle.F()
    }
    lottieToggle.A()
  }

  private fun buildDaggerComponent(): WhatsNewViewBinder {
    // Each call creates a new component with a new WhatsNewPresenterModule; the lazy holder keeps
    // it to one per view.
    return WhatsNewWidgetComponent.builder()
        .widgetModule((context as WhatsNewActivity).whatsNewDependencies)
        .widgetPresenterModule(WhatsNewPresenterModule())
        .build()
  }

  private fun findStarsView(): LottieAnimationView =
    findViewById<LottieAnimationView>(R.id.lottie_stars)

  private fun findSkyView(): LottieAnimationView =
    findViewById<LottieAnimationView>(R.id.lottie_sky)

  private fun findToggleView(): LottieAnimationView =
    findViewById<LottieAnimationView>(R.id.lottie_toggle)

  private fun findSunMoonView(): LottieAnimationView =
    findViewById<LottieAnimationView>(R.id.lottie_sun_moon)
}
