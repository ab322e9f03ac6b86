package registration

/**
 * Whether the device's push token is registered with the chat service. The DAO stores it as the
 * text "Registered" or "Unregistered".
 */
enum class RegistrationStatus {
    Registered,
    Unregistered,
}
