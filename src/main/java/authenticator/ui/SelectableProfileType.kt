/*
 * Lists three item types, which ChannelProfile stores in selectableProfileType with ITEM_NAME as
 * the default.
 */
package authenticator.ui

enum class SelectableProfileType { ITEM_NAME, ITEM_PILL, ITEM_CHECK_MARK }
