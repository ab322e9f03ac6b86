package app.mfa

import Gu.b_2
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification

/**
 * Created once as a top-level value and shared by every caller that reads it.
 */
val notificationSubject: b_2<IdentifyMfaNotification> = b_2.create()
