/*
 * Declares announcement access: optional unread and terms-and-conditions announcements, the
 * announcements HTML as one value, and completion-only calls that mark an announcement read or
 * unread by id.
 */
package app.announcement

import com.valrevan.service.api.announcement.model.AnnouncementDto
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface AnnouncementRepository {
    fun getUnreadAnnouncement(): Maybe<AnnouncementDto>

    fun getBbAnnouncementsHtml(): Single<String>

    fun getUpdatedTermsAndConditions(): Maybe<AnnouncementDto>

    fun markAnnouncementAsRead(announcementId: String): Completable

    fun markAnnouncementAsUnRead(announcementId: String): Completable
}
