package announcement.usecase

import analytics2.Analytics
import app.announcement.AnnouncementRepository
import com.valrevan.service.api.announcement.model.AnnouncementDto
import fu.u_2
import tncview.TncView

/**
 * Shows [announcement] each time the screen attaches. Accepting marks it read on [schedulerIo]
 * and, once that succeeds, tells the screen on [scheduler]; a failure is tracked and the screen
 * stays, so the customer can accept again. Back only closes dialogs: the announcement has to be
 * accepted.
 */
class AnnouncementUseCaseImpl(
    private val announcementRepository: AnnouncementRepository,
    private val announcement: AnnouncementDto,
    private val scheduler: u_2,
    private val schedulerIo: u_2,
    private val analytics: Analytics
) : AnnouncementUseCase() {

    override fun onAttach(view: TncView) {
        super.onAttach(view)
        view.showAnnouncement(announcement)
    }

    override fun onPrimaryAction() {
        mCompositeDisposable.add(
            announcementRepository.markAnnouncementAsRead(announcement.id.orEmpty())
                .subscribeOn(schedulerIo)
                .observeOn(scheduler)
                .subscribe({ view?.onTncAcknowledged() }, { analytics.trackThrowable(it) })
        )
    }

    override fun onBackPressed() {
        view?.onDismissRequested()
    }
}
