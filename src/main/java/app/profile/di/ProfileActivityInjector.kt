/*
 * Declares one injection entry point per profile screen: each method receives an instance that
 * already exists, eight activities and one fragment, so the implementing component can supply its
 * dependencies. Because the interface is internal, only code in the same module can implement or
 * call it.
 */
package app.profile.di

import au.com.valrevan.calterex.activity.AccountsQuickViewActivity
import au.com.valrevan.calterex.activity.AddExistingProfilesActivity
import au.com.valrevan.calterex.activity.AddExistingProfilesSelectProfileActivity
import au.com.valrevan.calterex.activity.AddExistingProfilesSuccessActivity
import au.com.valrevan.calterex.activity.AppLoginAndPinActivity
import au.com.valrevan.calterex.activity.EditProfileActivity
import au.com.valrevan.calterex.activity.ManageProfilesActivity
import au.com.valrevan.calterex.activity.ProfileSettingsActivity
import profiles.ProfilesToAddFragment

internal interface ProfileActivityInjector {
	
	fun injectManageProfiles(it: ManageProfilesActivity)
	
	fun injectAddExistingProfilesSelectProfile(it: AddExistingProfilesSelectProfileActivity)
	
	fun injectAddExistingProfiles(it: AddExistingProfilesActivity)
	
	fun injectAppLoginAndPin(it: AppLoginAndPinActivity)
	
	fun injectEditProfile(it: EditProfileActivity)
	
	fun injectAccountsQuickView(it: AccountsQuickViewActivity)
	
	fun injectAddExistingProfilesSuccess(it: AddExistingProfilesSuccessActivity)
	
	fun injectProfileSettings(it: ProfileSettingsActivity)
	
	/**
	 * The only entry point that takes a fragment rather than an activity.
	 */
	fun injectProfilesToAddFragment(it: ProfilesToAddFragment)
}
