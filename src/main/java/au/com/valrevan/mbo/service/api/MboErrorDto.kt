/*
 * One Gson-mapped error entry with a code, a list of path segments and a message.
 */
package au.com.valrevan.mbo.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MboErrorDto constructor(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("path")
    val path: List<String>? = null,
    @SerializedName("message")
    val message: String? = null
) : Serializable {

    /**
     * Matches by substring on each segment, so path ["allAccounts"] matches "Accounts"; a null
     * path never matches.
     */
    fun hasErrorOn(path: String): Boolean = this.path?.any { it.contains(path) } == true

}
