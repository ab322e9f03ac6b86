package au.com.valrevan.repository.useraccount.model

import java.util.ArrayList

/**
 * The stored list of user accounts: a named ArrayList type, so the serializer can read the whole
 * list back as one class.
 */
class UserAccountList : ArrayList<UserAccount>()
