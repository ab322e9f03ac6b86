/*
 * Provides scheduler bindings as graph-wide singletons. There are two fu.u_2 providers, from
 * Fu.a_2.c() and hu.a_2.a(), and a SchedulerProviderImpl wrapping the injected fu.u_2. A single
 * shared AppSchedulers is created with no arguments.
 */
package app.di3

import app.scheduler.AppSchedulers
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.core.SchedulerProviderImpl
import app.core.SchedulerProvider

@Module
class SchedulerModule {
    @Singleton
    @Provides
    fun provideIoScheduler(): fu.u_2 = Fu.a_2.c()

    @Singleton
    @Provides
    fun provideSchedulerProvider(scheduler: fu.u_2): SchedulerProvider {
        return SchedulerProviderImpl(scheduler)
    }

    @Singleton
    @Provides
    fun provideMainScheduler(): fu.u_2 = hu.a_2.a()

    /**
     * One AppSchedulers instance is shared across the whole graph.
     */
    @Singleton
    @Provides
    fun provideDisposable(): AppSchedulers = AppSchedulers()
}
