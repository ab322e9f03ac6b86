package avatar

/** The surface an avatar sits on (L0 and up), under the name the chat screens use: it is [mqui.compose.MqAvatarSurface]. */
typealias AvatarColor = mqui.compose.MqAvatarSurface
