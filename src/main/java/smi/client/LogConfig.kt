/*
 * Sets a java.util.logging level for one log category, SMI unless another is given.
 */
package smi.client

import java.util.logging.Level

interface LogConfig {

    fun setLogLevel(level: Level, logCategory: LogCategory = LogCategory.SMI)
}
