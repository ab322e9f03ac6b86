/*
 * Exposes a token as an RxJava Single, produced when subscribed.
 */
package accountutil

import io.reactivex.Single

public interface TokenProvider {

	val token: Single<String>

}
