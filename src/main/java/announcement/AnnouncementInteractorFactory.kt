/*
 * Holds one AnnouncementDto and, on each call, builds a new AnnouncementUseCaseImpl from it and
 * the supplied dependencies, returned as an AnnouncementUseCase.
 */
package announcement

import analytics2.Analytics
import app.announcement.AnnouncementRepository
import announcement.usecase.AnnouncementUseCase
import announcement.usecase.AnnouncementUseCaseImpl
import com.valrevan.service.api.announcement.model.AnnouncementDto
import fu.u_2

class AnnouncementInteractorFactory(private val mAnnouncement: AnnouncementDto) {

    fun createInteractor(
        announcementRepository: AnnouncementRepository,
        scheduler: u_2,
        schedulerIo: u_2,
        analytics: Analytics
    ): AnnouncementUseCase {
        // The stored dto goes second, between the repository and the two u_2 arguments, which keep
        // their scheduler-then-schedulerIo order.
        return AnnouncementUseCaseImpl(announcementRepository, mAnnouncement, scheduler, schedulerIo, analytics)
    }
}
