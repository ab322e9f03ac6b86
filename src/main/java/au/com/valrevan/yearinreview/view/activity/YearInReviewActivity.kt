package au.com.valrevan.yearinreview.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The year-in-review screen that an alert opens. The app component's inject(YearInReviewActivity)
 * and the alerts list's createIntent are all the files name of it, so it is declared here as a
 * plain activity that carries the alert's id.
 */
class YearInReviewActivity : Activity() {

    companion object {
        const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"

        @JvmStatic
        fun createIntent(context: Context, id: String): Intent =
            Intent(context, YearInReviewActivity::class.java).putExtra(EXTRA_ITEM_ID, id)
    }
}
