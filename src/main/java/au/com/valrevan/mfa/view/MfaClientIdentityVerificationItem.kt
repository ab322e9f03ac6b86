/*
 * Binds an optional UserAccount to MfaClientIdentityVerificationViewHolder by wrapping it in a
 * Serializable ItemData record.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MfaClientIdentityVerificationViewHolder
import au.com.valrevan.repository.useraccount.model.UserAccount

import java.io.Serializable

/**
 * A null account is accepted and stored as is in ItemData.
 */
internal class MfaClientIdentityVerificationItem(userAccount: UserAccount?)
    : BaseItem<MfaClientIdentityVerificationItem.ItemData, MfaClientIdentityVerificationViewHolder>(
    ItemData(userAccount)
) {
    /**
     * The holder receives only the ItemData, not the item itself or the adapter listener.
     */
    override fun onBindViewHolder(holder: MfaClientIdentityVerificationViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaClientIdentityVerificationViewHolder {
        return MfaClientIdentityVerificationViewHolder(layoutInflater, parent)
    }

    data class ItemData (
        val userAccount: UserAccount?
    ) : Serializable
}
