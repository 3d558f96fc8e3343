/*
 * Supplies the nullable Long _id that every entity subclass shares.
 */
package com.ixtatia.android.datamodel;

public abstract class BaseEntity {

    public Long _id;

}
