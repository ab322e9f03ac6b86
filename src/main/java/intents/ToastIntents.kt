package intents

import android.app.Activity
import android.content.Context
import android.widget.Toast

/** Shows message in a short toast over this activity. */
fun Activity.showToast(message: String) = showToast(this, message)

/** Shows message in a short toast in context. */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
