/*
 * Gson-mapped timing settings in seconds for the create-app polling interval and the
 * exit-application prompt; companion constants supply constructor defaults of 3 and 20.
 */
package au.com.valrevan.repository.bos.model

import com.google.gson.annotations.SerializedName

data class BsaConfig(
    @SerializedName("create_app_polling_interval_seconds")
    val createAppPollingIntervalSeconds: Int = CREATE_APP_POLLING_INTERVAL_SECONDS_DEFAULT,
    @SerializedName("prompt_exit_application_seconds")
    val promptExitApplicationTime: Int = PROMPT_EXIT_APPLICATION_SECONDS_DEFAULT
) {
    companion object {
        const val CREATE_APP_POLLING_INTERVAL_SECONDS_DEFAULT = 3
        const val PROMPT_EXIT_APPLICATION_SECONDS_DEFAULT = 20
    }
}
