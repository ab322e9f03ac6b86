/*
 * Exception whose message names the group that already exists.
 */
package au.com.valrevan.mock.responserecorder

class GroupExistsException(groupName: String) : Exception("Group '$groupName' already exists")
