package colors

import android.content.Context
import androidx.annotation.ColorInt
import app.observers.ColorResolver

/** The colour of a colour resource or a theme colour attribute, for this context's theme. */
@ColorInt
fun Context.resolveColor(id: Int): Int = ColorResolver.resolveColor(this, id)
