/*
 * Four colour variants, each holding a list of bitmaps, form a sealed hierarchy, so a when over
 * PopBalloon must cover all four.
 */
package au.com.valrevan.dashboard.view

import android.graphics.Bitmap

sealed class PopBalloon {
    data class BluePopBalloon(val popBalloonRes: List<Bitmap>) : PopBalloon()
    data class GreenPopBalloon(val popBalloonRes: List<Bitmap>) : PopBalloon()
    data class RedPopBalloon(val popBalloonRes: List<Bitmap>) : PopBalloon()
    data class OrangePopBalloon(val popBalloonRes: List<Bitmap>) : PopBalloon()
}
