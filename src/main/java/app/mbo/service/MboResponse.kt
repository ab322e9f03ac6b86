package app.mbo.service

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

import fu.v_2
import fu.C

/**
 * A null data field becomes an MboResponseException. When data is present, the errors field is not
 * examined.
 */
fun <T> v_2<out MboResponseWrapperDto<T>>.unwrapData(): v_2<T> =
    C {
        val data = it.data
        if (data != null) v_2.just(data)
        else v_2.error(MboResponseException("Null data", it))
    }


/**
 * The converter returns data unchanged, so only the null check and the empty-with-errors check can
 * fail it.
 */
fun <T> v_2<out MboResponseWrapperDto<T>>.mapDataOrError(isEmptyData: (T?) -> Boolean): v_2<T> =
    mapData({ t: T, _: MboResponseWrapperDto<T> -> t }, isEmptyData)

fun <T, S : MboResponseWrapperDto<T>, R> v_2<S>.mapData(
    dataConverter: (data: T, S) -> R?,
    isEmptyData: (converted: R) -> Boolean
): v_2<R> =
    C { dto ->
        convertResponse(dataConverter, isEmptyData, dto)
    }

// Fails when the data is missing, converts to null, or is empty while the response reports errors.
private fun <T, S : MboResponseWrapperDto<T>, R> convertResponse(
    dataConverter: (data: T, S) -> R?,
    isEmptyData: (R) -> Boolean,
    mboResponseWrapperDto: S
): v_2<R> = when (val data: T? = mboResponseWrapperDto.data) {

    null -> v_2.error(
        MboResponseException(
            "Data object is null. Errors:${mboResponseWrapperDto.errors}",
            mboResponseWrapperDto
        )
    )

    else -> {
        // The converter also receives the whole wrapper, so it can use fields beyond data.
        when (val converted = dataConverter(data, mboResponseWrapperDto)) {
            null -> v_2.error(
                MboResponseException(
                    "Null data found after conversion. Errors:${mboResponseWrapperDto.errors}",
                    mboResponseWrapperDto
                )
            )

            else -> when {
                // Empty data with no reported errors still succeeds.
                isEmptyData(converted) && mboResponseWrapperDto.hasError() -> {
                    v_2.error(
                        MboResponseException(
                            "Errors found in response: ${mboResponseWrapperDto.errors}",
                            mboResponseWrapperDto
                        )
                    )
                }

                else -> v_2.just(converted)
            }
        }
    }
}
