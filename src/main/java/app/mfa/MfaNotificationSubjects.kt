/*
 * An app-wide hot stream of MFA notifications; subscribers receive only later emissions.
 */
package app.mfa

import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import io.reactivex.subjects.PublishSubject

val notificationSubject: PublishSubject<IdentifyMfaNotification> = PublishSubject.create()
