package strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.util3.ContextText

/** The text [text] stands for, read with the screen's context. */
@Composable
fun resolveText(text: ContextText): String = text.resolveText(LocalContext.current).toString()
