/*
 * Describes a report by its id plus string resources for name, description and subtitle.
 */
package reports

import androidx.annotation.StringRes
import java.io.Serializable

data class ReportType(
    val id: Long,
    @StringRes val name: Int,
    @StringRes val description: Int,
    @StringRes val subTitle: Int
) : Serializable {

    companion object
}
