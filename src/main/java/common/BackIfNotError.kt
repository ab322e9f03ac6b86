package common

import android.app.Activity
import android.content.ContextWrapper
import androidx.navigation.NavController

/**
 * Goes back one destination of the flow; at its first destination there is none, so the activity
 * that hosts the flow finishes instead.
 */
fun backIfNotError(navController: NavController) {
    if (!navController.navigateUp()) {
        var context = navController.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        (context as? Activity)?.finish()
    }
}
