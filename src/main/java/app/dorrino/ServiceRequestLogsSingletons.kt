/*
 * Keeps the composable lambdas for the log screen's back icon, clear-logs label, copy-URL icon and
 * close label as single shared instances. The two labels take a RowScope receiver, so they fit
 * row-scoped slots such as button content.
 */
package app.dorrino

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

internal object ServiceRequestLogsSingletons {
    val backIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, "Back") }
    val clearLogsLabel: @Composable RowScope.() -> Unit = { Text("Clear Logs") }
    /**
     * Loads ic_copy from resources and draws it 16 dp in size with a fixed grey tint.
     */
    val copyUrlIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_copy), "Copy URL", Modifier.size(16.dp), Color(0xFF666666)) }
    val closeLabel: @Composable RowScope.() -> Unit = { Text("Close") }
}
