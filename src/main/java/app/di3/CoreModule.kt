package app.di3

import dagger.Module
import ww.C1
import ww.c
import dagger.Provides
import javax.inject.Singleton

@Module
open class CoreModule {
    /**
     * The module is open, so a subclass can replace this singleton binding.
     */
    @Singleton
    @Provides
    open fun provideDefault(): ww.K_2 = ww.f0_2.c().C1()
}
