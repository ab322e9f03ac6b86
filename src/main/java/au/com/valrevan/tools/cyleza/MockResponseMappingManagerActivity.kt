/*
 * Hosts the mock response mapping manager screen in the app's Scaffold theme. Launch options come
 * from the starting intent, and the store is built from the application context. The optional
 * "filter_keyword" extra is passed as the screen's title, the "exact_match" extra as isEnabled,
 * and the back action finishes the activity.
 */
package au.com.valrevan.tools.cyleza

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.ui.theme.Scaffold
import mock.MockResponseStore
import cyleza.MockResponseMappingManagerActivityScreen

class MockResponseMappingManagerActivity : AppCompatActivity() {

    @Composable
    private fun ThemedContent(
        store: MockResponseStore,
        activity: Activity,
        filterKeyword: String?,
        isExactMatch: Boolean
    ) {
        Scaffold {
            MappingContent(store, activity, filterKeyword, isExactMatch)
        }
    }

    @Composable
    private fun MappingContent(
        store: MockResponseStore,
        activity: Activity,
        filterKeyword: String?,
        isExactMatch: Boolean
    ) {
        // The store is handed to the screen as its persistence, together with the activity's
        // Application.
        MockResponseMappingManagerActivityScreen(
            persistence = store,
            application = activity.application,
            onBackClick = { finishActivity(activity) },
            title = filterKeyword,
            isEnabled = isExactMatch
        )
    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the extra is absent, so the screen's title can be null.
        val filterKeyword = intent.getStringExtra("filter_keyword")
        // This defaults to false when the caller sets no exact_match extra.
        val isExactMatch = intent.getBooleanExtra("exact_match", false)

        val store = MockResponseStore(applicationContext)
        setContent {
            ThemedContent(store, this, filterKeyword, isExactMatch)
        }
    }
}
