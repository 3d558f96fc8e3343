/*
 * Runs a data-sources request against the Fit service and builds the result list for a given
 * status. doExecute sends a new request pairing the original one with a callback bound to this
 * call. createResult turns the request's sources and data types into a list of data sets wrapped
 * with the status.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class DataSourcesCall extends ApiCallBase {
  final DataSourcesRequest request;

  DataSourcesCall(GoogleFitDataApi fitDataApi, GoogleApiClient client, DataSourcesRequest request) {
    super(client);
    this.request = request;
  }

  @Override
  protected final ApiResult createResult(Status status) {
    // The result holds the source-derived sets first, then one set per data type, so its size is
    // the number of sources plus the number of types; with both lists empty it is empty.
    List<DataType> dataTypes = this.request.getDataTypes();
    List<DataSource> dataSources = this.request.getDataSources();
    ArrayList<DataSet> arrayList = new ArrayList<>();
    Iterator it = dataSources.iterator();
    while (it.hasNext()) {
      arrayList.add(DataSet.K0((DataSource) it.next()).b());
    }
    it = dataTypes.iterator();
    while (it.hasNext()) {
      DataType dataType = (DataType) it.next();
      // Each data type gets a synthesized source named Default, built with the same fixed type
      // value every time.
      DataSource.Builder builder = new DataSource.Builder();
      builder.setType(1);
      builder.setDataType(dataType);
      builder.setName("Default");
      arrayList.add(DataSet.K0(builder.build()).b());
    }
    return new DataSourcesResult(arrayList, status);
  }

  @Override
  protected final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
    ServiceClient serviceClient = (FitClient) anyClient;
    DataSourcesCallback callback = new DataSourcesCallback(this, null);
    FitService fitService = (FitService) serviceClient.getService();
    DataSourcesRequest dataSourcesRequest = this.request;
    fitService.fetchDataSources(new DataSourcesRequest(dataSourcesRequest, callback));
  }
}
