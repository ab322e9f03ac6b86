/*
 * Fixes a string argument so a one-argument callback can serve as a no-argument handler.
 */
package cyleza

internal class StringCallbackThunk(
    private val callback: (String) -> Unit,
    private val value: String,
) : () -> Unit {
    override fun invoke() = callback(value)
}
