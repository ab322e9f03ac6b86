/*
 * Holds fixed composable lambdas for a mock request logs screen: a title, a back icon, and labels
 * for clearing logs and closing. The labels take a RowScope receiver so they fit a button's
 * content slot.
 */
package cyleza

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import b0.a_2
import c0.b_2

object MockRequestLogsComposables {
    val titleLambda: @Composable () -> Unit = {
        Text(text = "Mock Request Logs")
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            b_2.a(a_2.a.a()),
            contentDescription = "Back"
        )
    }

    val clearLogsButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Clear Logs")
    }

    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Close")
    }
}
