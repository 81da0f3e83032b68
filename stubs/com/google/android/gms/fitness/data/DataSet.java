// Plain stand-in for a Google Fit data set: a source's points.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    private final DataSource source;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource source) {
        this.source = source;
    }

    public static DataSet create(DataSource source) {
        return new DataSet(source);
    }

    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    /**
     * Adds unchecked; Google Fit rejects a point whose source differs.
     */
    public void add(DataPoint point) {
        points.add(point);
    }

    public DataType getDataType() {
        return source.getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }
}
