/*
 * Declares a publisher for session details whose instance is looked up in the default Firebase
 * app.
 */
package session.firelog

import com.google.firebase.Firebase
import com.google.firebase.app

interface SessionFirelogPublisher {
    fun publish(sessionDetails: SessionDetails)

    companion object Provider {
        fun get(): SessionFirelogPublisher = Firebase.app[SessionFirelogPublisher::class.java]
    }
}
