package ui.util

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreen
import analytics2.trackScreenOnly
import android.content.res.Resources
import android.view.animation.DecelerateInterpolator
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.core.math.MathUtils
import app.R
import java.util.Locale

const val SCALE_CHANGE_PERCENTAGE = 0.3f
private val interpolator = DecelerateInterpolator()

/**
 * Get the parametrized scaling and alpha values for the given scroll percentage.
 *
 * @return the calculated [Pair] (alpha, scale) value.
 */
fun scrollFadeAndScale(scrollingPercentage: Float): Pair<Float, Float> {
    // At 0.5, alpha is 1 - 0.75 = 0.25 because the decelerate curve rises early, and scale is 1 -
    // 0.3 * 0.5 = 0.85.
    return 1 - interpolator.getInterpolation(scrollingPercentage) to 1 - SCALE_CHANGE_PERCENTAGE * scrollingPercentage
}

/**
 * Get the parametrized alpha and translation values for the given scroll offset.
 *
 * @return a Pair of the alpha and translationY value to be set in the view.
 */
fun Resources.scrollOffsetValues(scrollingOffset: Float): Pair<Float, Float> {
    val translationDistance = getDimension(R.dimen.scroll_translation)
    val fadeDistance = getDimension(R.dimen.scroll_fade_distance)
    val fadeStart = 0.5f * fadeDistance
    // Alpha reaches 1 over the first half of the fade distance, and translation starts only after
    // that. With fadeDistance 100, offset 25 gives alpha 0.5 and no translation, while offset 75
    // gives full alpha and half the translation.
    val alpha = MathUtils.clamp(scrollingOffset / fadeStart, 0f, 1f)
    val translationY = translationDistance * MathUtils.clamp((scrollingOffset - fadeStart) / (fadeDistance - fadeStart), 0f, 1f)
    return alpha to translationY
}

/**
 * Determines whether the list is scrolled to end.
 *
 * @return {code true} if list is scrolled to end, {code false} otherwise
 * */
@Composable
fun LazyListState.isScrolledToEnd(extraHeight: Float = 0f): Boolean {
    // This is recomputed on each scroll but triggers recomposition only when the boolean flips.
    return remember(this) {
        derivedStateOf {
            isLastItemVisible(extraHeight)
        }
    }.value
}

private fun LazyListState.isLastItemVisible(extraHeight: Float): Boolean {
    val layoutInfo = this.layoutInfo
    // An empty list is never reported as scrolled to end.
    if (layoutInfo.totalItemsCount == 0) return false
    val lastItem = layoutInfo.visibleItemsInfo.last()

    // The extraHeight value lets the last item reach that far past this bound and still count as
    // at the end.
    val viewportHeight = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset

    return (lastItem.index + 1 == layoutInfo.totalItemsCount &&
            lastItem.offset + lastItem.size <= viewportHeight + extraHeight)
}

fun Analytics.addApplicationParams() {
    setDefaultParameter("application_id" to "")
    setDefaultParameter("application_source" to "")
    setUserProperty("application_id")
    setUserProperty("application_source")
}

fun Analytics.trackEvent(
    clientPrefix: String?,
    eventName: String?,
    eventParams: Map<String, Any>? = null
) = clientPrefix?.let {
    // Nothing is tracked when clientPrefix is null. A null eventName gives a name ending in an
    // underscore, such as "pfx_".
    trackEvent(
        AnalyticsEvent(
            "${it}_${eventName.orEmpty()}"
                .lowercase(Locale.ENGLISH)
        ).apply {
            eventParams?.forEach {
                addParameter(it.key, it.value)
            }
        }
    )
}

@Composable
fun Analytics.TrackScreenName(
    screenName: String?,
    screenNameWithParams: String?,
    eventParams: List<Pair<String, Any>> = listOf()
) {
    if (!screenName.isNullOrEmpty() || !screenNameWithParams.isNullOrEmpty())
        DisposableEffect(Unit) {
            screenName?.let { trackScreenOnly(it) }
            screenNameWithParams?.let { trackScreen(it, eventParams) }
            onDispose { }
        }
}
