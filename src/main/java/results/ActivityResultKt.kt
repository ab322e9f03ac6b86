package results

import android.content.Intent
import c.v_2
import dashboard.results.registerActivityResult as registerOn

/**
 * The argument form of dashboard.results' registerActivityResult: a launcher registered on
 * [activity] that starts another screen and handles the result it returns as the dashboard does.
 */
fun registerActivityResult(activity: v_2): g.c_2<Intent> = activity.registerOn()
