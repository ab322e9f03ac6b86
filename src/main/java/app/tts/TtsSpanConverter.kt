/*
 * Converts a Compose TtsAnnotation into an Android TtsSpan; the verbatim kind, the only branch,
 * becomes a span built from its verbatim text.
 */
package app.tts

import android.text.style.TtsSpan

import androidx.compose.ui.text.TtsAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation

fun TtsAnnotation.toTtsSpan(): TtsSpan {
    return when (this) {
        is VerbatimTtsAnnotation -> toVerbatimSpan()
    }
}

fun VerbatimTtsAnnotation.toVerbatimSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
