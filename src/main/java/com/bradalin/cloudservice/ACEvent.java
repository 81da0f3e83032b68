/*
 * One analytics event with its outcome, turned into JSON for ACEventManager to log.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

import org.json.JSONException;
import org.json.JSONObject;

/** One analytics record: a type, an action, the error if any and the caller's data. */
public class ACEvent {
    /**
     * Free-form fields filled by callers or subclasses and written under "data".
     */
    protected JSONObject data = new JSONObject();
    private final String type;
    private final String action;
    /**
     * Decides the result field: null gives "success"; otherwise "failure" plus the error's code
     * and message.
     */
    ACException error;

    public ACEvent(String type, String action, ACException e) {
        this.type = type;
        this.action = action;
        this.error = e;
    }

    JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("action", action);
        json.put("result", error == null ? "success" : "failure");
        if (error != null) {
            json.put("error_code", error.getErrorCode());
            json.put("error_message", error.getMessage());
        }
        json.put("data", data);
        return json;
    }
}
