/*
 * Fixes the wrapper's type argument to List<WeakTypedTask>, so one concrete class names this
 * shape.
 */
package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class WeakTypedTasksWrapper : ChannelResponseWrapperDto<List<WeakTypedTask>>()
