// Stands for androidx.compose.material3.ColorScheme (its member primary under the renamed name h).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

/** ColorScheme.primary under its renamed getter name: the theme colour an edit icon is tinted with. */
fun ColorScheme.h(): Color = primary
