/*
 * Checks the Single extensions that unwrap MboResponseWrapperDto. unwrapData gives the data, or
 * fails with MboResponseException when the data is null. mapData fails the same way when its
 * converter returns null, and mapDataOrError emits an empty string as it is.
 */
package app.mbo.service

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import io.reactivex.Single
import org.junit.Test

class MboResponseTest {

    /**
     * Builds a wrapper whose only set field is data.
     */
    private fun wrapper(data: String?) = MboResponseWrapperDto<String>().apply { this.data = data }

    @Test
    fun unwrapDataGivesTheData() {
        Single.just(wrapper("payload")).unwrapData().test().assertValue("payload")
    }

    @Test
    fun unwrapDataFailsOnNullData() {
        Single.just(wrapper(null)).unwrapData().test().assertError(MboResponseException::class.java)
    }

    @Test
    fun mapDataFailsWhenTheConverterGivesNull() {
        Single.just(wrapper("payload"))
            .mapData({ _: String, _: MboResponseWrapperDto<String> -> null as Int? }, { false })
            .test()
            .assertError { it is MboResponseException && it.message!!.startsWith("Null data found after conversion") }
    }

    @Test
    fun emptyDataWithoutReportedErrorsStillSucceeds() {
        Single.just(wrapper(""))
            .mapDataOrError { it.isNullOrEmpty() }
            .test()
            .assertValue("")
    }
}
