/*
 * Exposes the buckets, data sets and status of the FitnessReadResult that ResultResponse holds,
 * each read through getResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.List;

public class FitnessResultWrapper extends ResultResponse<FitnessReadResult> {
    public List<Bucket> getBuckets() {
        return ((FitnessReadResult) getResult()).getBuckets();
    }

    public DataSet getDataSet(DataType dataType) {
        // Every getter calls getResult again; nothing is cached here.
        return getResult().getDataSet(dataType);
    }

    public List<DataSet> getDataSets() {
        return ((FitnessReadResult) getResult()).getDataSets();
    }

    public Status getStatus() {
        return getResult().getStatus();
    }
}
