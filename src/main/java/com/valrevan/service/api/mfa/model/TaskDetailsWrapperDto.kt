package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the tasks of an intent at one event; callers copy
 * them into a HistoryContainer's tasks.
 */
class TaskDetailsWrapperDto : ChannelResponseWrapperDto<List<TaskDto>>()
