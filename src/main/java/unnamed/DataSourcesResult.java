/*
 * Result of a data-source query that holds a list and a Status, usable as an API Result and
 * written to a Parcel as a tagged object. equals, hashCode and toString all use the same two
 * fields. CREATOR supplies the Parcelable creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

public class DataSourcesResult extends ParcelableBase implements Result {

    public static final Parcelable.Creator< DataSourcesResult > CREATOR = new DataSourcesCreator();
    private final List dataSources;
    private final Status status;

    public DataSourcesResult( List dataSources, Status status )
    {
        // unmodifiableList wraps the list rather than copying it. Callers cannot change the list
        // through this object, but later changes to the list that was passed in still show
        // through. A null list throws NullPointerException here.
        this.dataSources = Collections.unmodifiableList( dataSources );
        this.status = status;
    }

    @Override
    public boolean equals( Object object )
    {
        if ( this == object )
        {
            return true;
        }
        else if ( !( object instanceof DataSourcesResult ) )
        {
            return false;
        }
        else
        {
            DataSourcesResult dataSources = ( DataSourcesResult ) object;
            // Status is compared with equals and the lists with Objects2.equal, the same two
            // fields that hashCode combines.
            return status.equals( dataSources.status ) && Objects2.equal( this.dataSources, dataSources.dataSources );
        }
    }

    @Override
    public int hashCode()
    {
        return Objects2.hash( status, dataSources );
    }

    @Override
    public String toString()
    {
        return Objects2.toStringHelper( this )
                .add( "status", this.status )
                .add( "dataSources", this.dataSources )
                .toString();
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags )
    {
        // The fields must be written between beginObjectHeader and finishObjectHeader, which takes
        // the saved header position. Id 1 tags the list and id 2 tags the status.
        int headerPosition = ParcelWriter.beginObjectHeader( parcel );
        ParcelWriter.writeTypedList( parcel, 1, this.getDataSources(), false );
        ParcelWriter.writeParcelable( parcel, 2, this.getStatus(), flags, false );
        ParcelWriter.finishObjectHeader( parcel, headerPosition );
    }

    public List<DataSource> getDataSources()
    {
        return this.dataSources;
    }

    @Override
    public Status getStatus()
    {
        return this.status;
    }
}
