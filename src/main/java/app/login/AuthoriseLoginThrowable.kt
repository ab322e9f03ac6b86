package app.login

import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl.AuthoriseLoginError

/** A login that the authorisation step refused; [error] says why. */
class AuthoriseLoginThrowable(val error: AuthoriseLoginError) : Throwable(error)
