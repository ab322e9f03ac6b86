/*
 * Supplies the Context-built HmacHasher that DatabaseSingleton uses to derive database passwords.
 */
package app.database

import android.content.Context
import app.network2.ArgumentSingletonHolder
import app.security.HmacHasher

object HmacHasherSingleton : ArgumentSingletonHolder<HmacHasher, Context>({ context ->
    HmacHasher(context)
})
