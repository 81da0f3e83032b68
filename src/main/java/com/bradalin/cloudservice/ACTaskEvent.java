package com.bradalin.cloudservice;

import org.json.JSONException;

/** Analytics record of a timer task or task group call. */
public class ACTaskEvent extends ACEvent {

    public ACTaskEvent(String action, String type, long taskId, String name, String taskType) {
        super(type, action, null);
        try {
            data.put("task_id", taskId);
            data.put("task_name", name);
            data.put("task_type", taskType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
