/*
 * Holds a lambda, so the timeline flag is read afresh on each call.
 */
package app.account.termdeposit

public class TdTermSummaryTimelineFlag(
    val isTdTermSummaryTimelineEnabled: () -> Boolean,
)
