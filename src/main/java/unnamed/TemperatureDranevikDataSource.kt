/*
 * Fetches, saves and deletes temperature measurements through TemperatureService, with every call
 * wrapped in apiCallHandler.safeApiCall. The two list methods page through results, passing the
 * number of items collected so far as the next page value. They stop once that number reaches the
 * server's totalCount. A response that is not successful throws inside safeApiCall. update
 * delegates to save.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.TemperatureService

class TemperatureDranevikDataSource(private val context:Context,
                                  private val temperatureService: TemperatureService
                                  ,private val apiCallHandler: ApiCallHandler ) : MeasurementRepository {


    override suspend fun fetchMeasurements(userId: Long): ResponseWrapper<List<TemperatureMeasurement>> = apiCallHandler.safeApiCall {

        val models= mutableListOf<TemperatureMeasurement>()
        // The request is keyed by the email looked up for userId, not by the id itself.
        val email=SessionHelper.getUserEmail(context,userId)
        var page=0
        while (true){
            val data= ApiResponses.toMeasurementsResponse(temperatureService.getMeasurements(email,page = page).body())
            if(data.isSuccessful){
                models.addAll(data.data.measurements)
                // page acts as an offset: with 20 items per response and a total of 45, the values
                // sent are 0, 20 and 40, and the loop stops at 45.
                page=models.size
                val total=data.data.totalCount
                if(page>=total)break
            } else throw IllegalStateException("Temperature measurements request was not successful")
        }
        models
    }

    override suspend fun delete(measurement: TemperatureMeasurement): Any? {
        return apiCallHandler.safeApiCall {
            // The measurement is identified only by its remoteId; the converted delete response is
            // what safeApiCall receives.
            ApiResponses.toDeleteResponse(
                temperatureService.deleteMeasurement(measurement.remoteId).body())

        }
    }

    override suspend fun save(measurement: TemperatureMeasurement): Any? {

        return apiCallHandler.safeApiCall {
                // The temperature is sent as its string form in value1, while measurementId and
                // format are always null.
                temperatureService.saveMeasurement(
                    measurementId = null,
                    deviceId = measurement.deviceId,
                    date = measurement.date,
                    value1 = "${measurement.temperature}",
                    note = measurement.note,
                    latitude = measurement.latitude,
                    longitude = measurement.longitude,
                    source = measurement.source,
                    timezone = measurement.timezone,
                    measurementTag = measurement.tag,
                    format = null
                )
        }
           }

    override suspend fun update(measurement: TemperatureMeasurement): Any? {
        // update sends exactly the same request as save, including the null measurementId.
        return save(measurement)
    }

    /**
     * Same paging scheme as fetchMeasurements, but it collects change descriptions newer than
     * since and sends no user or email.
     */
    suspend fun getMeasurementsChanges(userId: Long,since:Long): ResponseWrapper<List<TemperatureDescription>> = apiCallHandler.safeApiCall {
        val models= mutableListOf<TemperatureDescription>()
        var page=0
        while (true){
            val changes= ApiResponses.toMeasurementsChangesResponse(temperatureService.getMeasurementsChanges(
                since = since,
                page = page
            ).body())
            if(changes.isSuccessful){
                val desc=changes.data.descriptions
                models.addAll(desc)
                // The next page value is the number of changes collected so far.
                page= models.size
                if(page>=changes.data.totalCount) break
            } else throw IllegalStateException("Temperature changes request was not successful")

        }
        models
    }
}
