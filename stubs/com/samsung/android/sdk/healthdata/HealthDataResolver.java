// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: reads and writes of health data, kept in memory for the process.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HealthDataResolver {
    /**
     * All resolvers share this one process-wide map and keep each record by reference, so a record
     * a caller inserted, read or updated is that caller's own object; Samsung's store keeps copies
     * inside Samsung Health.
     */
    private static final Map<String, List<HealthData>> DATA = new HashMap<>();

    /**
     * Ignores store and handler: every request runs on the calling thread and is finished before
     * it returns, where Samsung's resolver sends it to Samsung Health.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    public static class Filter {
        private final String property;
        private final Object value;

        private Filter(String property, Object value) {
            this.property = property;
            this.value = value;
        }

        public static Filter eq(String property, Object value) {
            return new Filter(property, value);
        }

        boolean matches(HealthData data) {
            Object stored = data.values.get(property);
            if (stored instanceof Number && value instanceof Number) {
                return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
            }
            return Objects.equals(stored, value);
        }
    }

    public static class InsertRequest {
        final String dataType;
        final List<HealthData> data = new ArrayList<>();

        InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String type) {
                dataType = type;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }

    /** Read, update and delete requests: a data type, a filter and, for an update, the new values. */
    public static class FilteredRequest {
        final String dataType;
        final Filter filter;
        final HealthData healthData;

        FilteredRequest(String dataType, Filter filter, HealthData healthData) {
            this.dataType = dataType;
            this.filter = filter;
            this.healthData = healthData;
        }
    }

    public static class ReadRequest extends FilteredRequest {
        ReadRequest(String dataType, Filter filter) {
            super(dataType, filter, null);
        }

        public static class Builder {
            private String dataType;
            private Filter filter;

            public Builder setDataType(String type) {
                dataType = type;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(dataType, filter);
            }
        }
    }

    public static class UpdateRequest extends FilteredRequest {
        UpdateRequest(String dataType, Filter filter, HealthData data) {
            super(dataType, filter, data);
        }

        public static class Builder {
            private String dataType;
            private Filter filter;
            private HealthData data;

            public Builder setDataType(String type) {
                dataType = type;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public Builder setHealthData(HealthData data) {
                this.data = data;
                return this;
            }

            public UpdateRequest build() {
                return new UpdateRequest(dataType, filter, data);
            }
        }
    }

    public static class DeleteRequest extends FilteredRequest {
        DeleteRequest(String dataType, Filter filter) {
            super(dataType, filter, null);
        }

        public static class Builder {
            private String dataType;
            private Filter filter;

            public Builder setDataType(String type) {
                dataType = type;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public DeleteRequest build() {
                return new DeleteRequest(dataType, filter);
            }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult implements Iterable<HealthData> {
        private final List<HealthData> data;

        ReadResult(List<HealthData> data) {
            super(STATUS_SUCCESSFUL, data.size());
            this.data = data;
        }

        @Override
        public Iterator<HealthData> iterator() {
            return data.iterator();
        }

        /**
         * Releases nothing here; Samsung's ReadResult closes the cursor its records come from.
         */
        public void close() {
        }
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        synchronized (DATA) {
            DATA.computeIfAbsent(request.dataType, k -> new ArrayList<>()).addAll(request.data);
        }
        HealthResultHolder.BaseResult result = new HealthResultHolder.BaseResult(
                HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, request.data.size());
        return () -> result;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        ReadResult result = new ReadResult(matching(request));
        return () -> result;
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> update(UpdateRequest request) {
        List<HealthData> found = matching(request);
        for (HealthData data : found) {
            data.values.putAll(request.healthData.values);
        }
        HealthResultHolder.BaseResult result = new HealthResultHolder.BaseResult(
                HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, found.size());
        return () -> result;
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> delete(DeleteRequest request) {
        List<HealthData> found = matching(request);
        synchronized (DATA) {
            List<HealthData> all = DATA.get(request.dataType);
            if (all != null) all.removeAll(found);
        }
        HealthResultHolder.BaseResult result = new HealthResultHolder.BaseResult(
                HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, found.size());
        return () -> result;
    }

    private static List<HealthData> matching(FilteredRequest request) {
        List<HealthData> found = new ArrayList<>();
        synchronized (DATA) {
            for (HealthData data : DATA.getOrDefault(request.dataType, new ArrayList<>())) {
                if (request.filter == null || request.filter.matches(data)) found.add(data);
            }
        }
        return found;
    }
}
