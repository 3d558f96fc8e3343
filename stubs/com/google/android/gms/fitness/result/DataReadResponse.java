// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the data sets a read request returns.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public class DataReadResponse {
    private final List<DataSet> dataSets;

    public DataReadResponse(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
