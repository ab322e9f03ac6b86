package rx

import io.reactivex.subjects.BehaviorSubject

/**
 * The subject's current value, for subjects that always hold one (created with a default or fed
 * before they are read); an empty subject is a programming error and throws.
 */
fun <T : Any> BehaviorSubject<T>.valueNotNull(): T =
    value ?: throw IllegalStateException("BehaviorSubject has no value")
