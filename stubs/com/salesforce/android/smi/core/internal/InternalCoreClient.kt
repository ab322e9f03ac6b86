// Stands for com.salesforce.android.smi.core.internal.InternalCoreClient of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.core.internal

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import smi.client.LogCategory
import smi.client.LogConfig
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The messaging SDK's core client, of which only its companion (the log configuration and the
 * session reset) is used. The stand-in keeps no session of its own: a reset always succeeds.
 */
class InternalCoreClient private constructor() {

    companion object a_2 : LogConfig {

        override fun setLogLevel(level: Level, logCategory: LogCategory) {
            Logger.getLogger(logCategory.packageName).level = level
        }

        /** Resets the stored messaging session; with no stored session there is nothing to clear. */
        suspend fun b(context: Context, clearAuthorization: Boolean): Result<Unit> = Result.Success(Unit)
    }
}
