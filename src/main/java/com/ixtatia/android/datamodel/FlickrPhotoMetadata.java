/*
 * Caches a photo's id and image URL along with the time it was loaded.
 */
package com.ixtatia.android.datamodel;

public class FlickrPhotoMetadata extends BaseEntity {

    public String id = "";

    public String urlZ = "";

    /**
     * Set in milliseconds when the object is created, not when it is stored.
     */
    public long loadDate = System.currentTimeMillis();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlickrPhotoMetadata that = (FlickrPhotoMetadata) o;

        // Equality and hashCode depend only on id, so two entries with the same id but different
        // URLs or load dates are equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
