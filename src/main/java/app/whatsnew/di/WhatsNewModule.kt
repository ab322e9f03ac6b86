/*
 * Builds the what's-new UI status model and presenter by direct construction, so each call returns
 * a new instance and nothing is cached.
 */
package app.whatsnew.di

import analytics2.Analytics
import android.content.Context
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModelImpl
import scheduling.Scheduler
import whatsnew.presenter.AbstractWhatsNewPresenter
import whatsnew.presenter.WhatsNewItemsPresenter
import whatsnew2.WhatsNewRepository

class WhatsNewModule {

    fun provideWhatsNewUIStatusModel(context: Context): WhatsNewUIStatusModel {
        return WhatsNewUIStatusModelImpl(context)
    }

    fun createWhatsNewPresenter(
        whatsNewUIStatusModel: WhatsNewUIStatusModel,
        whatsNewRepository: WhatsNewRepository,
        scheduler: Scheduler,
        analytics: Analytics,
        appVersion: String
    ): AbstractWhatsNewPresenter {
        // Every collaborator comes from the caller and is passed straight through to
        // WhatsNewItemsPresenter, which is returned as the abstract presenter type.
        return WhatsNewItemsPresenter(whatsNewUIStatusModel, whatsNewRepository, scheduler, analytics, appVersion)
    }
}
