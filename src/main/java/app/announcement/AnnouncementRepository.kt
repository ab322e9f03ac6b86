package app.announcement

import com.valrevan.service.api.announcement.model.AnnouncementDto
import fu.b_2
import fu.j_2
import fu.v_2

interface AnnouncementRepository {
    fun getUnreadAnnouncement(): j_2<AnnouncementDto>

    fun getBbAnnouncementsHtml(): v_2<String>

    /**
     * In AnnouncementRepositoryImpl, only announcements with the TNC template count here.
     * getUnreadAnnouncement excludes them.
     */
    fun getUpdatedTermsAndConditions(): j_2<AnnouncementDto>

    fun markAnnouncementAsRead(announcementId: String): b_2

    fun markAnnouncementAsUnRead(announcementId: String): b_2
}
