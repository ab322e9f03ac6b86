package app.util3

import android.app.Activity
import androidx.navigation.NavController

/**
 * Goes back one screen in [navController]; when there is no screen to go back to, the activity
 * itself is finished instead.
 */
fun Activity.finishIfNoBackStack(navController: NavController) {
    if (!navController.popBackStack()) {
        finish()
    }
}
