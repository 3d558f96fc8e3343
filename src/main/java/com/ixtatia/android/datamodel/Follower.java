/*
 * Adds no members to BaseFriend; it gives follower rows their own type.
 */
package com.ixtatia.android.datamodel;

public class Follower extends BaseFriend {
}
