package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scroll view at the root of the scrolling key and value screens (app.ui.layout.ScrollViewBinding). */
open class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr)
