/*
 * Shows the dialog_activity layout with a fixed title, the empty-file error message and a header
 * image. Tapping OK reads R.string.optima_phone_number and passes it to dialPhone.
 */
package au.com.valrevan.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import intents.dialPhone

/**
 * Activity shown with a dialog layout.
 */
class RootDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_activity)
        findViewById<TextView>(R.id.dialog_title).text = getString(R.string.title_icon_dialog_title)
        findViewById<TextView>(R.id.dialog_message).apply {
            // The message view is made visible here, so the text shows whatever visibility the
            // layout gives it.
            visibility = View.VISIBLE
            text = context.getString(R.string.file_empty_error)
        }
        findViewById<ImageView>(R.id.dialog_header_image).setImageResource(R.drawable.ic_mab_fundsolution_select_en_anz)
        findViewById<Button>(R.id.ok_button).apply {
            text = context.getString(R.string.ok)
            setOnClickListener {
                showMessage(this@RootDialogActivity, it)
            }
        }
    }
    /**
     * The number is read from resources at click time through the activity passed in.
     */
    private fun showMessage(activity: RootDialogActivity, it: View) {
        val phone = activity.getString(R.string.optima_phone_number)
        dialPhone(activity, phone)
    }
}
