package mqui.compose

/** The avatar surfaces under the name the avatar callers use; it is [MqAvatarSurface]. */
typealias AvatarSurface = MqAvatarSurface
