/*
 * Stores named values in a HashMap; put and add accept only null, String, the boxed Integer, Long,
 * Float, Double and Boolean, List, byte[] and nested ACObject. The typed getters coerce numbers
 * and strings where they can. Otherwise they fall back to 0, false, "", or a fresh empty list or
 * object, while get leaves the cast to the caller. equals, hashCode and toString all read the same
 * map.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ACObject implements Serializable {
    private static final long serialVersionUID = 16777216L;
    private HashMap<String, Object> data = new HashMap<String, Object>();

    /**
     * Also decides in toString which values get printed.
     */
    private boolean checkType(Object value) {
        if (value == null
                || value instanceof String
                || value instanceof Integer
                || value instanceof Long
                || value instanceof Float
                || value instanceof Double
                || value instanceof Boolean
                || value instanceof List<?>
                || value instanceof byte[]
                || value instanceof ACObject) {
            return true;
        }
        return false;
    }

    private void ensureType(Object value) {
        if (!checkType(value)) {
            throw new IllegalArgumentException("unsupported type");
        }
    }

    /**
     * Unchecked: a wrong target type fails at the caller's assignment, not here.
     */
    public <T> T get(String key) {
        Object value = data.get(key);
        return (T) value;
    }

    /**
     * Example: Integer 7 gives 7, Double 3.9 gives 3 via intValue, and "42" gives 42. "4.2",
     * "abc", a Boolean or a missing key give 0.
     */
    public int getInt(String key) {
        Object value = data.get(key);
        int result = 0;
        if (value instanceof Integer) {
            result = (Integer) value;
        } else if (value instanceof Number) {
            result = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                result = Integer.valueOf((String) value);
            } catch (NumberFormatException ex) {
            }
        }
        return result;
    }

    /**
     * getLong, getFloat and getDouble repeat this pattern for their type, so "3000000000" parses
     * here though getInt would give 0.
     */
    public long getLong(String key) {
        Object value = data.get(key);
        long result = 0;
        if (value instanceof Long) {
            result = (Long) value;
        } else if (value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                result = Long.valueOf((String) value);
            } catch (NumberFormatException ex) {
            }
        }
        return result;
    }

    public float getFloat(String key) {
        Object value = data.get(key);
        float result = 0;

        if (value instanceof Float) {
            result = (Float) value;
        } else if (value instanceof Number) {
            result = ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                result = Float.valueOf((String) value);
            } catch (NumberFormatException ex) {
            }
        }

        return result;
    }

    public double getDouble(String key) {
        Object value = data.get(key);
        double result = 0;
        if (value instanceof Double) {
            result = (Double) value;
        } else if (value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                result = Double.valueOf((String) value);
            } catch (NumberFormatException ex) {
            }
        }

        return result;
    }

    /**
     * Only a Boolean or the text true or false, in any case, counts; Integer 1 or "yes" give
     * false.
     */
    public boolean getBoolean(String key) {
        Object value = data.get(key);
        boolean result = false;
        if (value instanceof Boolean) {
            result = (Boolean) value;
        } else if (value instanceof String) {
            String str = (String) value;
            if ("true".equalsIgnoreCase(str)) {
                result = true;
            } else if ("false".equalsIgnoreCase(str)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * A missing key or null gives ""; other non-Strings go through String.valueOf, so Long 5 gives
     * "5".
     */
    public String getString(String key) {
        Object value = data.get(key);
        String result = "";
        if (value instanceof String) {
            result = (String) value;
        } else if (value != null) {
            result = String.valueOf(value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<ACObject> getList(String key) {
        Object value = data.get(key);
        List<ACObject> list;
        if (value instanceof List) {
            list = (List<ACObject>) value;
        } else {
            list = new ArrayList<ACObject>();
        }
        return list;
    }

    public ACObject getACObject(String key) {
        Object value = data.get(key);
        return value instanceof ACObject ? (ACObject) value : new ACObject();
    }

    /**
     * Replaces any existing value; a null value is stored as an entry, so contains still reports
     * the key.
     */
    public <T> ACObject put(String name, T value) {
        ensureType(value);
        data.put(name, value);
        return this;
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Set<String> getKeys() {
        return data.keySet();
    }

    @SuppressWarnings("unchecked")
    public ACObject add(String key, Object value) {
        ensureType(value);
        List<Object> list = null;
        Object obj = data.get(key);
        if (obj == null) {
            list = new ArrayList<Object>();
        } else if (obj instanceof ArrayList) {
            list = (List<Object>) obj;
        } else {
            throw new IllegalArgumentException("this key is not an ArrayList");
        }
        list.add(value);
        data.put(key, list);
        return this;
    }

    public void delete(String key) {
        if (contains(key)) {
            data.remove(key);
        }
    }

    public boolean hasObjectData() {
        return !data.isEmpty();
    }

    /**
     * Returns the live map; entries changed through it or set with setObjectData skip the type
     * check in put and add.
     */
    public HashMap<String, Object> getObjectData() {
        return data;
    }

    public void setObjectData(HashMap<String, Object> data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ACObject tmp = (ACObject) o;
        if (tmp.getKeys().size() != this.getKeys().size()) {
            return false;
        }
        for (String key : tmp.getKeys()) {
            Object value = get(key);
            if (value == null ? (!contains(key) || tmp.get(key) != null) : !value.equals(tmp.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Set<String> keySet = getKeys();
        int keyIndex = 0;
        for (String key : keySet) {
            sb.append("\"" + key + "\":");
            if (get(key) == null) {
                sb.append("\"\"");
            } else if (get(key) instanceof byte[]) {
                sb.append(Arrays.toString((byte[]) get(key)));
            } else if (get(key) instanceof List<?>) {
                sb.append("[");
                List<Object> list = (List<Object>) get(key);
                int listIndex = 0;
                for (Object value : list) {
                    if (value == null) {
                        sb.append("\"\"");
                    } else if (value instanceof String) {
                        sb.append("\"" + value.toString() + "\"");
                    } else if (checkType(value)) {
                        sb.append(value.toString());
                    }
                    listIndex++;
                    if (listIndex != list.size()) {
                        sb.append(",");
                    }
                }
                sb.append("]");
            } else {
                if (get(key) instanceof String) {
                    sb.append("\"" + get(key).toString() + "\"");
                } else if (checkType(get(key))) {
                    sb.append(get(key).toString());
                }
            }
            keyIndex++;
            if (keyIndex != keySet.size()) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

}
