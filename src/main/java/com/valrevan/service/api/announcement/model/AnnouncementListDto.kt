package com.valrevan.service.api.announcement.model

/**
 * The announcements response: a JSON array of announcements, in the order the server sends them.
 */
class AnnouncementListDto : ArrayList<AnnouncementDto>()
