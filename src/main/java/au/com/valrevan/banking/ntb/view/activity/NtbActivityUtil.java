/*
 * Declares no members, so it holds no state and offers nothing to call.
 */
package au.com.valrevan.banking.ntb.view.activity;

public final class NtbActivityUtil {
}
