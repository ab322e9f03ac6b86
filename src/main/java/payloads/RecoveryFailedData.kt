package payloads

/** The failed-recovery payload under the name the unlock screens use; it is [app.auth3.FailedPayload]. */
typealias RecoveryFailedData = app.auth3.FailedPayload
