/*
 * Extension functions that turn a Single of a response wrapper into a Single of its data, failing
 * with MboResponseException when the data is missing. mapData runs an optional conversion and an
 * emptiness check, and mapDataOrError reuses it with no conversion.
 */
package app.mbo.service

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

import io.reactivex.Single

/**
 * Unlike convertResponse, this only checks for null data and ignores the errors field.
 */
fun <T> Single<out MboResponseWrapperDto<T>>.unwrapData(): Single<T> =
    flatMap {
        val data = it.data
        if (data != null) Single.just(data)
        else Single.error(MboResponseException("Null data", it))
    }


/**
 * Passes the data through unchanged, so isEmptyData sees the raw data.
 */
fun <T> Single<out MboResponseWrapperDto<T>>.mapDataOrError(isEmptyData: (T?) -> Boolean): Single<T> =
    mapData({ t: T, _: MboResponseWrapperDto<T> -> t }, isEmptyData)

fun <T, S : MboResponseWrapperDto<T>, R> Single<S>.mapData(
    dataConverter: (data: T, S) -> R?,
    isEmptyData: (converted: R) -> Boolean
): Single<R> =
    flatMap { dto ->
        convertResponse(dataConverter, isEmptyData, dto)
    }

// Fails when the data is missing, converts to null, or is empty while the response reports errors.
private fun <T, S : MboResponseWrapperDto<T>, R> convertResponse(
    dataConverter: (data: T, S) -> R?,
    isEmptyData: (R) -> Boolean,
    mboResponseWrapperDto: S
): Single<R> = when (val data: T? = mboResponseWrapperDto.data) {

    null -> Single.error(
        MboResponseException(
            "Data object is null. Errors:${mboResponseWrapperDto.errors}",
            mboResponseWrapperDto
        )
    )

    else -> {
        // The converter can see the whole wrapper as well as the data, for example to read its
        // other fields.
        when (val converted = dataConverter(data, mboResponseWrapperDto)) {
            null -> Single.error(
                MboResponseException(
                    "Null data found after conversion. Errors:${mboResponseWrapperDto.errors}",
                    mboResponseWrapperDto
                )
            )

            else -> when {
                // An empty result with no errors still succeeds, and a response with errors but
                // non-empty data also succeeds.
                isEmptyData(converted) && mboResponseWrapperDto.hasError() -> {
                    Single.error(
                        MboResponseException(
                            "Errors found in response: ${mboResponseWrapperDto.errors}",
                            mboResponseWrapperDto
                        )
                    )
                }

                else -> Single.just(converted)
            }
        }
    }
}
