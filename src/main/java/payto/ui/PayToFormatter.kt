package payto.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.util3.ResourceProvider

/** The resources the PayTo rows format their amounts and durations with: [stringProvider]. */
@Composable
@ReadOnlyComposable
fun payToFormatter(): ResourceProvider = stringProvider()
