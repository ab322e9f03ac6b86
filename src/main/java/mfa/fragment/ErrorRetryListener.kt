/*
 * Single callback a host implements to react to a retry click.
 */
package mfa.fragment

interface ErrorRetryListener {
  fun onRetryClicked()
}
