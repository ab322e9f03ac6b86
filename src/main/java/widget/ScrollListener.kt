package widget

import android.content.res.Resources
import android.view.View
import androidx.core.widget.NestedScrollView
import app.modelitem.setScrollListener

/**
 * Drives the collapsing-header effects from this scroll view's scrolling, then calls
 * [onScrollChanged]: the receiver form of [setScrollListener], handing on to it.
 */
fun NestedScrollView?.bindScrollListener(
    contentView: View?,
    bottomView: View?,
    resources: Resources,
    onScrollChanged: ((NestedScrollView, Int, Int, Int, Int) -> Unit)?,
) = setScrollListener(this, contentView, bottomView, resources, onScrollChanged)
