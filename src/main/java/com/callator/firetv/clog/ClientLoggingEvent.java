/*
 * Base type for client-log events: a type string, a creation timestamp in epoch milliseconds and
 * an ordered set of key-value Data entries. Jackson annotations map these to the JSON fields type,
 * ts and data, and each entry to key and value. Subclasses fix the type and add typed helpers that
 * append entries.
 */
package com.callator.firetv.clog;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;

public abstract class ClientLoggingEvent {

    @JsonProperty("type")
    String type = "";

    @JsonProperty("data")
    HashSet<Data> data = new LinkedHashSet<Data>();

    @JsonProperty("ts")
    public long timestamp;

    private ClientLoggingEvent() {
    }

    public ClientLoggingEvent(String type) {
        this.type = type;
        timestamp = Calendar.getInstance().getTimeInMillis();
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Adds a key-value pair to the event.
     *
     * @param datum to add
     */
    public void addData(@NonNull Data datum) {
        data.add(datum);
    }

    public void addBusDomain(String busDomain) {
        data.add(new Data("busDomain", busDomain));
    }


    @Override
    public String toString() {
        return "ClientLoggingEvent{" +
                ", timestamp=" + timestamp +
                ", data=" + data +
                "}";
    }

    public static class Data {
        @JsonProperty("key")
        private String key;

        @JsonProperty("value")
        private Object value;

        public Data() {
        }

        public Data(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof Data) {
                Data other = (Data) obj;
                // Only keys are compared, never values. A null key on either side gives false, so
                // every null-keyed entry is kept.
                return other.key != null && other.key.equalsIgnoreCase(key);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Case-blind, like equals.
            return key == null ? 0 : key.toLowerCase(Locale.ROOT).hashCode();
        }

        @Override
        public String toString() {
            return "Data{" +
                    "key='" + key + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
