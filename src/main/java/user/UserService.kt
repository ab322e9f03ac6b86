package user

/** The user service under the name the security settings presenters use: [app.auth.UserService2]. */
typealias UserService = app.auth.UserService2
