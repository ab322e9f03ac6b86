package app.richtext

import android.graphics.Typeface
import androidx.compose.runtime.State
/**
 * A helper class used to create a chain of font resolution attempts.
 */
internal class FontResolveChain(
    // The resolve result to wrap
    resolveResult: State<Any?>,
    // The next state to check if resolveResult hasn't changed.
    private val next: FontResolveChain?,
) {
    private val resolveResult: State<Any?> = resolveResult

    // cache the result so we can tell if this state has changed.
    private val value: Any? = resolveResult.value

    /**
     * @returns `true` if [resolveResult] no longer holds the cached [value],
     * or if [next] is stale. Has no side effects.
     */
    fun isStale(): Boolean {
        // Identity comparison: an equal but new result still counts as stale. The chain is stale
        // if any link is stale.
        return resolveResult.value !== value ||
            (next != null && next.isStale())
    }

    fun getTypeface(): Typeface {
        // Throws ClassCastException if the cached value is null or not a Typeface.
        return value as Typeface
    }
}
