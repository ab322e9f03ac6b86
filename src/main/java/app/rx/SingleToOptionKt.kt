package app.rx

import app.option.Option
import app.option.Some
import io.reactivex.Single

/** The value wrapped as an [Option] (the account details' consents are read this way). */
fun <T : Any> Single<T>.mapToOption(): Single<Option<T>> = map<Option<T>> { Some(it) }
