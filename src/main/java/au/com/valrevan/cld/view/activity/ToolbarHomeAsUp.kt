package au.com.valrevan.cld.view.activity

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Shows the up arrow on this toolbar, which its screen has made its action bar. */
internal fun Toolbar.setupHomeAsUp() {
    var owner: Context? = context
    while (owner is ContextWrapper && owner !is AppCompatActivity) owner = owner.baseContext
    (owner as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
