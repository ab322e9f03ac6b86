package app.mfa

import com.valrevan.service.api.mfa.model.MfaChallengeRequired
import app.util3.DurationFormatter
import io.reactivex.Single

// Turns a response that carries an activity id into an MfaChallengeError; other responses pass through.
fun <T : MfaChallengeRequired> Single<T>.attachMfaAction(mfaAction: String): Single<T> = flatMap {
    // A null activityId means no challenge, so the value passes on unchanged.
    when (val activityId = it.activityId) {
        null -> Single.just(it)
        else -> Single.error(MfaChallengeError(activityId, mfaAction))
    }
}

// Like attachMfaAction, but a response with a control becomes a DelayedMfaError.
fun <T : MfaChallengeRequired> Single<T>.attachMfaActionWithControl(mfaAction: String): Single<T> = flatMap {
    when (val activityId = it.activityId) {
        null -> Single.just(it)
        else -> when (val control = it.control) {
            null -> Single.error(MfaChallengeError(activityId, mfaAction))
            else -> {
                val duration = DurationFormatter.formatDurationHours(control.duration)
                // An unknown context gives null here, and the DelayedMfaError is still raised.
                val delayType = control.context.findControlType()
                Single.error(DelayedMfaError(activityId, mfaAction, delayType, duration))
            }
        }
    }
}
