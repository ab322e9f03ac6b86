/*
 * Checks ProcessingDateMessages.getProcessingMessage with a clock and a resource provider built as
 * java.lang.reflect.Proxy objects, each answering only a few methods and throwing on any other
 * call. Because the string proxy echoes the resource id and the first format argument, each result
 * shows both which message was picked and which zone name was passed in.
 */
package formatting

import app.clock.TimeProvider
import app.util3.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import resources.StringKeys

class ProcessingDateMessagesTest {

    // Noon on 15 January 2026 UTC: summer in Sydney, so the zone reads AEDT.
    private val now = 1768478400000L

    /**
     * now returns the fixed instant and getNowFormatted returns that day's date; any other call
     * throws, which fails the test if the code asks the clock for more.
     */
    private val clock = Proxy.newProxyInstance(
        TimeProvider::class.java.classLoader, arrayOf(TimeProvider::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "now" -> now
            "getNowFormatted" -> "2026-01-15"
            else -> throw UnsupportedOperationException(method.name)
        }
    } as TimeProvider

    // Answers "<resource id>|<first format argument>".
    private val strings = Proxy.newProxyInstance(
        ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getResourceString" -> "${args[0]}|${(args[1] as Array<*>)[0]}"
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ResourceProvider

    @Test
    fun todaysDateGetsTheTodayMessageWithTheSydneyZone() {
        // The date equals the clock's formatted date, so the today message is picked, with AEDT as
        // its argument.
        assertEquals(
            "${StringKeys.processingDateToday}|AEDT",
            ProcessingDateMessages.getProcessingMessage("2026-01-15", clock, strings)
        )
    }

    @Test
    fun anyOtherDateGetsTheOtherMessage() {
        // The next day is not today, so the other message is picked, still with AEDT as its
        // argument.
        assertEquals(
            "${StringKeys.processingDateOther}|AEDT",
            ProcessingDateMessages.getProcessingMessage("2026-01-16", clock, strings)
        )
    }
}
