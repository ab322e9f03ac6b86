package app.login

import au.com.valrevan.view.BaseActivity

/**
 * Abstract BaseActivity subclass that declares no members of its own.
 */
abstract class StyledActivity : BaseActivity()
