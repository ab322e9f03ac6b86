package result

/**
 * The failure side of a result whose callers are not told the cause: every failure is [Default].
 */
sealed class ResultError {
    object Default : ResultError()
}
