package com.ixtatia.android.provider.changes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.datamodel.BpMeasurementChangeDescriptor;
import com.ixtatia.android.datamodel.WeightMeasurement;
import com.ixtatia.android.provider.MeasurementHelper;
import com.ixtatia.android.provider.changes.factory.MeasurementOperationsFactory;
import com.ixtatia.android.provider.changes.factory.operations.BpOperationsProvider;
import com.ixtatia.android.provider.livedata.wrapper.LastBpMeasurementLiveDataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementChangesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementOperationsFactory<BPMeasurement> factory =
            new MeasurementOperationsFactory<>(new BpOperationsProvider());

    private void apply(String action, BPMeasurement measurement) throws Exception {
        BpMeasurementChangeDescriptor change = new BpMeasurementChangeDescriptor();
        change.setAction(action);
        change.setMeasurement(measurement);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(factory.buildContentProviderOperation(3, change));
        context.getContentResolver().applyBatch("com.ixtatia.android", ops);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BPMeasurement bp(int sys, long date) {
        BPMeasurement m = new BPMeasurement();
        m.sys = sys;
        m.dia = 80;
        m.pulse = 70;
        m.measureDate = new Date(date);
        m.errorStatus = 0;
        return m;
    }

    @Test
    public void serverChangesReachTheLastMeasurementLiveData() throws Exception {
        LiveData<BPMeasurement> last = new LastBpMeasurementLiveDataWrapper(context, 3).getLastBpMeasurementLiveData();
        BPMeasurement[] seen = new BPMeasurement[1];
        Observer<BPMeasurement> observer = value -> seen[0] = value;
        last.observeForever(observer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(seen[0]);

        apply("added", bp(118, 2000L));
        assertEquals(Integer.valueOf(118), seen[0].sys);
        assertEquals(Long.valueOf(3), seen[0].userId);
        assertEquals(2000L, seen[0].measureDate.getTime());

        apply("deleted", bp(0, 2000L));
        assertNull(seen[0]);
        last.removeObserver(observer);
    }

    @Test
    public void anUpdatedReadingKeepsItsServerId() throws Exception {
        BPMeasurement changed = bp(125, 3000L);
        changed.remoteId = 41L;
        apply("updated", changed);
        assertEquals(Long.valueOf(41L), MeasurementHelper.BloodPressure.getLastMeasurement(context, 3).remoteId);
    }

    @Test
    public void unknownActionsGiveNoOperation() {
        BpMeasurementChangeDescriptor change = new BpMeasurementChangeDescriptor();
        change.setAction("ADDED");
        change.setMeasurement(bp(120, 1L));
        assertNull(factory.buildContentProviderOperation(3, change));
    }

    @Test
    public void weightIsStoredAndTheLatestReadBack() {
        WeightMeasurement first = new WeightMeasurement();
        first.weight = 70.5f;
        first.measureDate = new Date(1000L);
        WeightMeasurement second = new WeightMeasurement();
        second.weight = 69.0f;
        second.measureDate = new Date(5000L);
        MeasurementHelper.Weight.addMeasurementLocal(context, 4, second);
        WeightMeasurement stored = MeasurementHelper.Weight.addMeasurementLocal(context, 4, first);

        WeightMeasurement last = MeasurementHelper.Weight.getLastMeasurement(context, 4, null);
        assertEquals(69.0f, last.weight, 0f);
        assertEquals(Long.valueOf(4), last.userId);
        assertEquals(Integer.valueOf(1), last.syncStatus);
        assertEquals(70.5f, MeasurementHelper.Weight.getLastMeasurement(context, 4, "_id = ?", String.valueOf(stored._id)).weight, 0f);
        assertNull(MeasurementHelper.Weight.getLastMeasurement(context, 5, null));
    }
}
