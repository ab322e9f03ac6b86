/*
 * Dagger module that supplies LottieHelper by building LottieHelperImpl from the graph's Analytics
 * and Serializer, passed to its constructor in that order.
 */
package app.di2

import analytics2.Analytics
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.lottie.model.LottieHelperImpl
import dagger.Module
import dagger.Provides
import serialization2.Serializer

@Module
class LottieModule {
    @Provides
    fun provideLottieHelper(serializer: Serializer, analytics: Analytics): LottieHelper {
        return LottieHelperImpl(analytics,serializer)
    }

}
