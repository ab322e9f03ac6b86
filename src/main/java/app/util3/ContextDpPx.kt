package app.util3

import android.content.Context
import androidx.compose.ui.unit.Dp

/** [dp] in pixels at [context]'s display density, for use outside composition. */
fun dpToPx(dp: Dp, context: Context): Float = dp.value * context.resources.displayMetrics.density

/** [px] pixels as a dp value at [context]'s display density, for use outside composition. */
fun pxToDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density
