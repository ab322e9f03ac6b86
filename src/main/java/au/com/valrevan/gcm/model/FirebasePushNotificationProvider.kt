package au.com.valrevan.gcm.model

import accountutil.TokenProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.c
import com.google.android.gms.tasks.h
import com.google.android.gms.tasks.p
import com.google.android.gms.tasks.t
import com.google.firebase.messaging.FirebaseMessaging
import fu.v_2
import fu.z_2
import fu.C
import app.core.ApiException2 as ApiException

/**
 * Supplies the push token for TokenProvider. The getter builds a new chain on every read of token,
 * so nothing is cached here.
 */
class FirebasePushNotificationProvider : TokenProvider {
    override val token: v_2<String>
        get() = v_2.create<Task<String>> { emitter -> fetchToken().c { emitter.onSuccess(it) } }
            .C { mapTokenResult(it) }

    private fun fetchToken(): Task<String> =
        FirebaseMessaging.g().i().h {}

    /**
     * When task.t() is false an ApiException is returned through v_2.z instead of a token. Only
     * the fact of receipt is logged, never the token value.
     */
    private fun mapTokenResult(task: Task<String>): z_2<String> =
        when {
            task.t() -> {
                val token = task.p()
                Xx.a_2.a.v(TAG).a("token received")
                v_2.just(token)
            }
            else -> v_2.error(ApiException("Token is not available"))
        }

    companion object {
        const val TAG = "NotificationTag"
    }
}
