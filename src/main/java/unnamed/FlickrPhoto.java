/*
 * A plain data holder whose boxed fields may each be null.
 */
package unnamed;

/** Metadata of one Flickr photo as FlickrPhotoMetadataTable stores it. */
public class FlickrPhoto {
    public Long id;
    public String flickrId;
    public String urlZ;
    public Long loadDate;
}
