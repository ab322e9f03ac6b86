/*
 * Wraps the Task<String> from FirebaseMessaging.g().i() in an RxJava Single for TokenProvider. The
 * task's completion is always passed on as a success. mapTokenResult then turns a successful task
 * into its result and any other outcome into an ApiException error.
 */
package au.com.valrevan.gcm.model

import accountutil.TokenProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.core.ApiException2 as ApiException
import io.reactivex.Single
import io.reactivex.SingleSource

class FirebasePushNotificationProvider : TokenProvider {
    override val token: Single<String>
        get() = Single.create<Task<String>> { emitter -> fetchToken().addOnCompleteListener { emitter.onSuccess(it) } }
            .flatMap { mapTokenResult(it) }

    /**
     * The failure listener is empty, so a failed task still reaches the completion listener in
     * token.
     */
    private fun fetchToken(): Task<String> =
        FirebaseMessaging.g().i().addOnFailureListener {}

    private fun mapTokenResult(task: Task<String>): SingleSource<String> =
        when {
            task.isSuccessful -> {
                val token = task.result
                Xx.a_2.a.v(TAG).a("token received")
                Single.just(token)
            }
            else -> Single.error(ApiException("Token is not available"))
        }

    companion object {
        const val TAG = "NotificationTag"
    }
}
