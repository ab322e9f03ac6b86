package au.com.valrevan.banking.securitysettings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.telrario.item.BaseItem
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Opens screens as their openers' intents say and destroys them all afterwards (call [closeAll] in @After). */
class OpenedScreens {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Opens the screen that [intent] names by its component. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun closeAll() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }
}

fun View.findRecycler(): RecyclerView? = when (this) {
    is RecyclerView -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
    else -> null
}

/** The rows of the screen's item list once [done] holds for them. */
fun Activity.awaitRows(done: (List<BaseItem<*, *>>) -> Boolean): List<BaseItem<*, *>> {
    fun rows() = (window.decorView.findRecycler()?.adapter as? ItemListAdapter)?.items.orEmpty()
    idleMainLooperUntil { done(rows()) }
    return rows()
}

/** The texts of the latest toast's view (the app's toasts are custom views). */
fun latestToastTexts(): List<String> {
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    val toast = ShadowToast.getLatestToast() ?: return emptyList()
    @Suppress("DEPRECATION")
    return toast.view?.let(::texts) ?: listOfNotNull(ShadowToast.getTextOfLatestToast())
}
