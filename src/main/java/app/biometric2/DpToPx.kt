package app.biometric2

import android.content.Context

/** [dp] in pixels on this device, as [Float.dpToPx] gives it. */
fun dpToPx(dp: Float, context: Context): Float = dp.dpToPx(context)
