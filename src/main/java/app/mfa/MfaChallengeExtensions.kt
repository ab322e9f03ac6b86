package app.mfa

import com.valrevan.service.api.mfa.model.MfaChallengeRequired
import fu.v_2
import fu.C
import app.util3.DurationFormatter

// Turns a response that carries an activity id into an MfaChallengeError; other responses pass through.
fun <T : MfaChallengeRequired> v_2<T>.attachMfaAction(mfaAction: String): v_2<T> = C {
    // A null activityId means no challenge, so the value passes on unchanged.
    when (val activityId = it.activityId) {
        null -> v_2.just(it)
        else -> v_2.error(MfaChallengeError(activityId, mfaAction))
    }
}

// Like attachMfaAction, but a response with a control becomes a DelayedMfaError.
fun <T : MfaChallengeRequired> v_2<T>.attachMfaActionWithControl(mfaAction: String): v_2<T> = C {
    when (val activityId = it.activityId) {
        null -> v_2.just(it)
        else -> when (val control = it.control) {
            null -> v_2.error(MfaChallengeError(activityId, mfaAction))
            else -> {
                val duration = DurationFormatter.formatDurationHours(control.duration)
                // An unknown context gives null here, and the DelayedMfaError is still raised.
                val delayType = control.context.findControlType()
                v_2.error(DelayedMfaError(activityId, mfaAction, delayType, duration))
            }
        }
    }
}
