// Plain stand-in for Google Fit's permission set: the data types and access asked for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.Set;
import java.util.TreeSet;

public class FitnessOptions {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;
    private final Set<String> types;

    private FitnessOptions(Set<String> types) {
        this.types = types;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Google Fit's FitnessOptions has no key(); sorted type:access strings stand in for its
     * scopes.
     */
    public String key() {
        return types.toString();
    }

    public static class Builder {
        private final Set<String> types = new TreeSet<>();

        public Builder addDataType(DataType type, int access) {
            types.add(type.getName() + ":" + access);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(types);
        }
    }
}
