package core

import android.content.res.Configuration
import androidx.annotation.ColorRes
import app.core.applyColorRes
import androidx.activity.ComponentActivity

/**
 * Edge-to-edge with both system bars in the colour resource of the theme the screen shows: [dark]
 * in night mode, [light] otherwise.
 */
fun applyEdgeToEdge(activity: ComponentActivity, @ColorRes light: Int, @ColorRes dark: Int) {
    val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES
    activity.applyColorRes(if (night) dark else light)
}
