package mqui.compose

/** The avatar sizes under the name the avatar callers use; it is [MqAvatarSize]. */
typealias AvatarSize = MqAvatarSize
