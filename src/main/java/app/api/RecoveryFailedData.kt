package app.api

/** [ApiProvider] under the name some API clients extend it by. */
typealias RecoveryFailedData<T> = ApiProvider<T>
