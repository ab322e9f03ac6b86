/*
 * Forwards predictive back handling to the androidx activity-compose version with the same
 * arguments, and creates random UUID strings.
 */
package app.navigation

import androidx.activity.BackEventCompat
import androidx.compose.runtime.Composable
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Composable
fun PredictiveBackHandler(
    enabled: Boolean = true,
    onBack: suspend (progress: Flow<BackEventCompat>) -> Unit
) {
    androidx.activity.compose.PredictiveBackHandler(enabled, onBack)
}

fun generateUuid(): String = UUID.randomUUID().toString()
