/*
 * Builds the SDK's collaborators by hand. provideSumoApi returns either a mock API or a Retrofit
 * client for the collector host. provideSumoRepository combines the shared Room database's DAO, an
 * API and an IO scheduler into a repository. Because sumoKey follows the defaulted api parameter,
 * a caller that leaves out api must pass sumoKey by name, and the repository then gets the mock.
 */
package au.com.valrevan.sumologic.di

import android.content.Context
import au.com.valrevan.sumologic.api.MockSumoApi
import au.com.valrevan.sumologic.api.SumoApi
import au.com.valrevan.sumologic.persistence.db.SumoDatabase
import au.com.valrevan.sumologic.repository.SumoRepository
import au.com.valrevan.sumologic.repository.SumoRepositoryImpl
import calladapter.CallAdapterFactories
import converter.ConverterFactories
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import schedulers.Schedulers

object Injection {
    /**
     * One value sets the connect, read and write timeouts, so a slow upload can take up to two
     * minutes for each phase.
     */
    private const val REQUEST_TIME_OUT_IN_SECONDS = 120L

    @JvmStatic
    fun provideSumoApi(isMock: Boolean): SumoApi {
        // The mock skips OkHttp and Retrofit entirely; otherwise each call builds a new client and
        // Retrofit instance.
        return if (isMock) MockSumoApi() else
            Retrofit.Builder().baseUrl("https://collectors.au.sumologic.com/")
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(REQUEST_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(REQUEST_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(REQUEST_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS).build()
                )
                .addCallAdapterFactory(CallAdapterFactories.create())
                .addConverterFactory(ConverterFactories.create()).build().create(SumoApi::class.java)
    }

    @JvmStatic
    fun provideSumoRepository(context: Context,
                                 api: SumoApi = MockSumoApi(), sumoKey: String
    ): SumoRepository {
        // This goes through the singleton, so every repository built here shares one database.
        val database = SumoDatabase.getInstance(context)
        return SumoRepositoryImpl(
            database.sumoDao(), api, Schedulers.io(), sumoKey)
    }

}
