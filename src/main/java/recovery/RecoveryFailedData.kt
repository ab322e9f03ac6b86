package recovery

/** The failed-recovery payload under the name the recovery screens use; it is [app.auth3.FailedPayload]. */
typealias RecoveryFailedData = app.auth3.FailedPayload
