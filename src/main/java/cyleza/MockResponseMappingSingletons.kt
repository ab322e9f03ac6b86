/*
 * Holds a fixed title text and a back-arrow icon as composable lambdas in a singleton object, so
 * every use shares the same two lambda instances, each delegating to a private composable.
 */
package cyleza

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable content for the mock response mapping screen's top bar.
object MockResponseMappingSingletons {
    val titleContent: @Composable () -> Unit = { renderTitle() }

    val backIconContent: @Composable () -> Unit = { renderBackIcon() }
}

@Composable
private fun renderBackIcon() {
    // The content description labels the icon for accessibility services; passing null instead
    // would mark it as decorative.
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back"
    )
}

@Composable
private fun renderTitle() {
    Text(text = "Mock Response Mappings")
}
