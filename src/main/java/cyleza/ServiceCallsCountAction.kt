/*
 * When invoked, it reports a key and a count: the key is "service-calls" followed by what s_2.t1
 * returns for the response content, and the count is read from state by getDelayInput.
 */
package cyleza

import androidx.compose.runtime.MutableState
import tw.s_2

internal class ServiceCallsCountAction(
    private val onCount: (String, Int) -> Unit,
    private val response: RecordedResponse,
    private val count: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        onCount("service-calls" + s_2.t1(response.content, "service-calls", null, 2, null), getDelayInput(count))
    }
}
