package auth

/**
 * The user service under the name the chat presenter takes it by: its password state comes from
 * app.auth.UserService2, which the chat component provides.
 */
typealias UserRepository = app.auth.UserService2
