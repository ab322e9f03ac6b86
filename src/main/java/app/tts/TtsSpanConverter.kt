package app.tts

import android.text.style.TtsSpan

import app.ui.typography.ToTtsSourceable
import app.ui.typography.ToVerbatimTtsSourceable

/**
 * Used as an expression, this when must cover every ToTtsSourceable subtype.
 */
fun ToTtsSourceable.toTtsSpan(): TtsSpan {
    return when (this) {
        is ToVerbatimTtsSourceable -> toVerbatimSpan()
    }
}

fun ToVerbatimTtsSourceable.toVerbatimSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
