/*
 * Adds no members to BaseFriend; it gives following rows their own type.
 */
package com.ixtatia.android.datamodel;

public class Following extends BaseFriend {

}
