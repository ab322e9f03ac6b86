/*
 * When invoked, it reports the file's name together with the value getDelayInput reads from the
 * count state.
 */
package cyleza

import androidx.compose.runtime.MutableState

internal class RequestNameCountAction(
    private val onCount: (String, Int) -> Unit,
    private val file: MockResponseFile,
    private val count: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        onCount(file.fileName, getDelayInput(count))
    }
}
