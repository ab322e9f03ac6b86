/*
 * A single setter that writes the NtbRepository into the activity's newToBankRepository field.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.NtbRepository;

public final class NtbSearchAddressActivityMembersInjector {
    public static void injectNewToBankRepository(NtbSearchAddressActivity instance, NtbRepository newToBankRepository) {
        instance.newToBankRepository = newToBankRepository;
    }
}
