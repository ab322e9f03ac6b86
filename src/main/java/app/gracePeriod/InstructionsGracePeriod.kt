package app.gracePeriod

import Kx.t_2

/**
 * startDate keeps the raw input string, and from and to are derived from it.
 */
data class InstructionsGracePeriod(
    val startDate: String,
    val from: t_2,
    val to: t_2
)
