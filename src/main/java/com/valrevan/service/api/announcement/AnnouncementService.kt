package com.valrevan.service.api.announcement

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.announcement.model.AnnouncementListDto
import fu.b_2
import fu.v_2

interface AnnouncementService : ValrevanService {

    companion object {
        /**
         * Written to an announcement's responseStatus; marking as read sends STATUS_ACCEPTED.
         */
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_READ = "read"
        const val STATUS_UNREAD = "unread"

        const val TEMPLATE_TERMS_AND_CONDITIONS = "TNC"

        // Analytics
        const val REQUEST_GET_ANNOUNCEMENT = "getAnnouncements"
        /**
         * Both mark calls post to the same endpoint, so these labels alone tell them apart in
         * analytics.
         */
        const val REQUEST_MARK_ANNOUNCEMENT_AS_READ = "setAnnouncementAsRead"
        const val REQUEST_MARK_ANNOUNCEMENT_AS_UNREAD = "setAnnouncementAsUnread"
    }

    fun getAnnouncements(): v_2<AnnouncementListDto>

    fun markAnnouncementAsRead(announcementId: String): b_2

    fun markAnnouncementAsUnRead(announcementId: String): b_2

}
