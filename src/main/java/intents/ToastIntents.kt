package intents

import android.app.Activity
import android.widget.Toast

/** Shows message in a short toast over this activity. */
fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
