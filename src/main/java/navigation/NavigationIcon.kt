package navigation

import androidx.annotation.DrawableRes
import app.icons.navigation.NavigationIcons

/** The icon a top bar shows for going back or closing; each is the app's drawable of that name. */
enum class NavigationIcon(@DrawableRes val iconRes: Int) {
    BACK(NavigationIcons.back),
    CLOSE(NavigationIcons.close),
}
