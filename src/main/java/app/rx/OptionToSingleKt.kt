package app.rx

import app.option.Option
import io.reactivex.Single

/** A Single that emits [option] as it is, present or empty. */
fun <T> optionToSingle(option: Option<T>): Single<Option<T>> = Single.just(option)
