// Plain stand-in for a Google Fit data source.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;
    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static class Builder {
        private DataType dataType;

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType type) {
            dataType = type;
            return this;
        }

        public Builder setStreamName(String name) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        /**
         * Keeps only the data type; Google Fit's throws without it or the source type.
         */
        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
