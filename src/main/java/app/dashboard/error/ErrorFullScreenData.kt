/*
 * Carries the title, drawable icon, header, message and button labels for a full-screen error, and
 * is Serializable so it can be passed between screens.
 */
package app.dashboard.error

import androidx.annotation.DrawableRes
import java.io.Serializable

data class ErrorFullScreenData(
    val screenTitle: String,
    @DrawableRes val iconId: Int,
    val header: String,
    val message: String,
    val primaryButtonLabel: String,
    val secondaryButtonLabel: String
) : Serializable
