/*
 * Declares the announcement operations (fetching the list and marking one announcement read or
 * unread), plus the status, template and request-name strings they use.
 */
package com.valrevan.service.api.announcement

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.announcement.model.AnnouncementListDto
import io.reactivex.Completable
import io.reactivex.Single

interface AnnouncementService : ValrevanService {

    companion object {
        /**
         * Values sent as an announcement's responseStatus: marking as read sends STATUS_ACCEPTED,
         * and marking as unread sends STATUS_UNREAD.
         */
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_READ = "read"
        const val STATUS_UNREAD = "unread"

        const val TEMPLATE_TERMS_AND_CONDITIONS = "TNC"

        // Analytics
        const val REQUEST_GET_ANNOUNCEMENT = "getAnnouncements"
        const val REQUEST_MARK_ANNOUNCEMENT_AS_READ = "setAnnouncementAsRead"
        const val REQUEST_MARK_ANNOUNCEMENT_AS_UNREAD = "setAnnouncementAsUnread"
    }

    fun getAnnouncements(): Single<AnnouncementListDto>

    fun markAnnouncementAsRead(announcementId: String): Completable

    fun markAnnouncementAsUnRead(announcementId: String): Completable

}
