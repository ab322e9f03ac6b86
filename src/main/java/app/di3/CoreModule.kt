/*
 * Supplies one shared CoroutineDispatcher, Dispatchers.Main.immediate, which is open for
 * subclasses to override.
 */
package app.di3

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
open class CoreModule {
    @Singleton
    @Provides
    open fun provideDefault(): CoroutineDispatcher = Dispatchers.Main.immediate
}
