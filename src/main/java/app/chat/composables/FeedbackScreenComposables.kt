/*
 * Holds two shared composable lambdas: an empty one, and one calling feedbackScreenContent.
 */
package app.chat.composables

import androidx.compose.runtime.Composable

internal object FeedbackScreenComposables {
    val emptyComposable: @Composable () -> Unit = {}
    val iconComposable: @Composable () -> Unit = {
        feedbackScreenContent()
    }
}
