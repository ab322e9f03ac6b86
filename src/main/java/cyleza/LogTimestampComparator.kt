/*
 * Orders request logs newest first by comparing the second log's timestamp against the first's.
 */
package cyleza

import au.com.valrevan.mock.model.MockRequestLog
import java.util.Comparator

internal class LogTimestampComparator : Comparator<MockRequestLog> {
    override fun compare(o1: MockRequestLog, o2: MockRequestLog): Int {
        return compareValues(
            o2.timestamp,
            o1.timestamp
        )
    }
}
