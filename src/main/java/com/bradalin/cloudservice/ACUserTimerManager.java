/*
 * Manages cloud-scheduled user tasks and task groups for the logged-in account by turning each
 * call into a named ACMsg request and handing it to the inherited sendReq. Each public method
 * fails with NO_LOGIN when no account is logged in, before any request is sent; otherwise it fills
 * the request's object data, marshals it into a text/json payload and sends it. Calls that return
 * data attach a listener that unmarshals the reply and converts its ACObjects back into ACUserTask
 * or ACUserGroup values. The four private converters share one wire shape for a task: name, desc,
 * a timeRule object and a command object wrapping a uds-command. The one field declared here is
 * the fallback time zone used when a task carries none.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserCommand;
import com.bradalin.service.ACUserGroup;
import com.bradalin.service.ACUserTask;
import com.bradalin.service.ACUserTimerMgr;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ACUserTimerManager extends ACBaseManager implements ACUserTimerMgr {
    /**
     * Zone whose ID is written into a task's timeRule only when the task's own time zone is null;
     * it is set once by the constructor and never reassigned.
     */
    private TimeZone timeZone;

    /**
     * Captures the default zone once, when the manager is built, and uses it as the fallback for
     * every task sent later.
     */
    public ACUserTimerManager(){
        this(TimeZone.getDefault());
    }

    public ACUserTimerManager(final  TimeZone timeZone){
        super("zc-timer-task", 1, false);
        this.timeZone = timeZone;
    }

    @Override
    public void addTask(final ACUserTask task, final PayloadCallback<ACUserTask> callback) {
        // The wrapper is built before any check so that even the NO_LOGIN failure reaches the
        // caller through it, together with a create event of kind single; task.getTaskId() and
        // task.getName() are read here, so a null task throws before the callback is reached.
        PayloadCallback<ACUserTask> callbackWrapper = new PayloadEventCallback<>(new ACTaskEvent("create", "uds", task.getTaskId(), task.getName(), "single"), callback);

        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Every request starts from an empty-named ACMsg: setName chooses the server operation,
        // put adds the arguments, and marshal then turns the message into the bytes set as its
        // text/json payload.
        ACMsg req = ACMsg.getACMsg("");
        req.setName("addCloudTask");
        req.put("task", getObjFromTask(task));
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        // The listener runs with the server reply; the payload has to be unmarshalled back into
        // resp before resp.get can see the returned task.
        sendReq(req, callbackWrapper, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                try{
                    byte[] payload = resp.getPayload();
                    ACObjectMarshaller.unmarshal(resp, payload);
                    // The caller receives the task read from the reply by getTaskFromObj, with its
                    // id and status, rather than the object that was passed in.
                    ACUserTask deviceTask = getTaskFromObj((ACObject) resp.get("task"));
                    callbackWrapper.success(deviceTask);
                }catch (IOException e){
                    // Only an IOException from unmarshal is turned into MARSHAL_ERROR here.
                    callbackWrapper.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });

    }

    @Override
    public void modifyTask(final ACUserTask task, final VoidCallback callback) {
        // Same wrapper pattern as addTask, but with a modify event and a VoidCallback, since
        // nothing from the reply is returned.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("modify", "uds", task.getTaskId(), task.getName(), "single"), callback);

        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("updateCloudTask");
        // The id is sent beside the task object because getObjFromTask never writes an id field
        // into it.
        req.put("taskId", task.getTaskId());
        req.put("task", getObjFromTask(task));
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        // With no listener passed, nothing from the reply is read here; the VoidCallback wrapper
        // is all sendReq receives.
        sendReq(req, callbackWrapper);
    }

    @Override
    public void openTask(final long taskId, final VoidCallback callback) {
        // Only the id is known, so the start event carries a null name.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("start", "uds", taskId, null, "single"), callback);

        // openTask is the only single-task method that rejects a non-positive id locally: taskId 0
        // fails with INVALID_PARAMETERS without contacting the server, while closeTask and
        // deleteTask would send it.
        if (taskId <= 0) {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("enableCloudTask");
        req.put("taskId", taskId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    @Override
    public void closeTask(final long taskId, final VoidCallback callback) {
        // Mirrors openTask with disableCloudTask and a stop event, but sends any taskId, including
        // zero or negative.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("stop", "uds", taskId, null, "single"), callback);

        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("disableCloudTask");
        req.put("taskId", taskId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    @Override
    public void deleteTask(final long taskId, final VoidCallback callback) {
        // Same flow as closeTask, using delCloudTask and a delete event.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("delete", "uds", taskId, null, "single"), callback);

        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("delCloudTask");
        req.put("taskId", taskId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    @Override
    public void listTasks(final PayloadCallback<List<ACUserTask>> callback) {
        // Listing passes the caller's callback straight to sendReq with no event wrapper, so no
        // ACTaskEvent accompanies it; listTaskGroups and getTaskGroup do the same.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("listCloudTasksByOwner");
        // Tasks are listed by owner: the owner type is the fixed value 2 and the owner id is the
        // user id stored in preferences, which falls back to 0 when none is stored.
        req.put("ownerType", 2);
        req.put("ownerId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0L));
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                try{
                    byte[] payload = resp.getPayload();
                    ACObjectMarshaller.unmarshal(resp, payload);
                    // The tasks field is cast unchecked to a list of ACObject; when it is null the
                    // caller still gets an empty list, because getTasksFromObjs returns one for
                    // null.
                    List<ACObject> objects = (List<ACObject>) resp.get("tasks");
                    callback.success(getTasksFromObjs(objects));
                }catch (IOException e){
                    callback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }});
    }

    @Override
    public void addTaskGroup(ACUserGroup group, PayloadCallback<ACUserGroup> callback) {
        // The event id is the group id parsed as a long, or 0 when the id is null; a non-numeric
        // id makes Long.valueOf throw NumberFormatException before anything is sent.
        PayloadCallback<ACUserGroup> callbackWrapper = new PayloadEventCallback<>(new ACTaskEvent("create", "uds", group.getGroupId() == null ? 0L : Long.valueOf(group.getGroupId()), group.getGroupName(), "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // A group must carry at least one task: a null or empty task list fails with
        // INVALID_PARAMETERS and sends nothing.
        if(group != null && group.getTasks() != null && group.getTasks().size() > 0){
            ACMsg req = ACMsg.getACMsg("");
            req.setName("addTaskGroup");
            // Tasks go through getObjsFromTasks, which leaves desc out when it is null, unlike
            // getObjFromTask.
            req.put("tasks", getObjsFromTasks(group.getTasks()));
            req.put("groupName", group.getGroupName());
            try {
                byte[] payload = ACObjectMarshaller.marshal(req);
                req.setPayload(payload, "text/json");
            } catch (IOException e) {

            }
            sendReq(req, callbackWrapper, new ACMsgListener() {
                @Override
                public void finish(ACMsg resp) {
                    try{
                        byte[] payload = resp.getPayload();
                        ACObjectMarshaller.unmarshal(resp, payload);
                    }catch (IOException e){

                    }
                    // The group is rebuilt from the reply by hand, id and name as strings and its
                    // tasks through getTasksFromObjs, the same steps listTaskGroups and
                    // getTaskGroup use.
                    ACObject object = (ACObject) resp.get("group");
                    String id = (String) object.get("id");
                    String groupName = (String) object.get("name");
                    List<ACObject> taskObjs = (List<ACObject>) object.get("tasks");
                    ACUserGroup group = new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs));
                    callbackWrapper.success(group);

                }
            });

        }else{
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
        }
    }

    @Override
    public void modifyTaskGroup(ACUserGroup group, VoidCallback callback) {
        // As in addTaskGroup, the group id is parsed as a long for the event (0 when null), and a
        // non-numeric id throws before the login check.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("modify", "uds", group.getGroupId() == null ? 0L : Long.valueOf(group.getGroupId()), group.getGroupName(), "group"), callback);

        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // Modifying also needs a non-null group id, which the request carries as the string
        // groupId while the event carries it as a long.
        if(group != null && group.getGroupId() != null&& group.getTasks() != null && group.getTasks().size() > 0){
            ACMsg req = ACMsg.getACMsg("");
            req.setName("updateTaskGroup");
            req.put("groupId", group.getGroupId());
            req.put("tasks", getObjsFromTasks(group.getTasks()));
            req.put("groupName", group.getGroupName());
            try {
                byte[] payload = ACObjectMarshaller.marshal(req);
                req.setPayload(payload, "text/json");
            } catch (IOException e) {

            }
            sendReq(req, callbackWrapper);
        }else{
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
        }

    }

    @Override
    public void listTaskGroups(final PayloadCallback<List<ACUserGroup>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("listTaskGroups");
        // Same owner lookup as listTasks: owner id from preferences, 0 when absent, and owner type
        // 2.
        req.put("ownerId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0L));
        req.put("ownerType", 2);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                try{
                    byte[] payload = resp.getPayload();
                    ACObjectMarshaller.unmarshal(resp, payload);
                }catch (IOException e){

                }
                List<ACObject> objects = (List<ACObject>) resp.get("groups");
                List<ACUserGroup> groups = new ArrayList<>();
                // A reply with no groups field gives the callback an empty list, not null.
                if(objects != null){
                    for(ACObject object : objects){
                        String id = (String) object.get("id");
                        String groupName = (String) object.get("name");
                        List<ACObject> taskObjs = (List<ACObject>) object.get("tasks");
                        // Each group's task list goes through getTasksFromObjs, so a group with no
                        // tasks field comes back with an empty list.
                        groups.add(new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs)));
                    }
                }

                callback.success(groups);

            }
        });
    }

    @Override
    public void getTaskGroup(String groupId, PayloadCallback<ACUserGroup> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("getTaskGroup");
        // groupId is sent exactly as given, with no null or format check and no event wrapper.
        req.put("groupId", groupId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                try{
                    byte[] payload = resp.getPayload();
                    ACObjectMarshaller.unmarshal(resp, payload);
                }catch (IOException e){

                }
                // Success needs the reply to carry a group object; its tasks field may be absent,
                // which gives an empty task list.
                ACObject object = (ACObject) resp.get("group");
                String id = (String) object.get("id");
                String groupName = (String) object.get("name");
                List<ACObject> taskObjs = (List<ACObject>) object.get("tasks");
                ACUserGroup group = new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs));
                callback.success(group);

            }
        });
    }

    @Override
    public void deleteTaskGroup(String groupId, VoidCallback callback) {
        // groupId must parse as a long for the event while the request carries the string
        // unchanged; for example "42" becomes event id 42 and groupId "42", and a non-numeric id
        // throws NumberFormatException before the login check.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("delete", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("delTaskGroup");
        req.put("groupId", groupId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    @Override
    public void openTaskGroup(String groupId, VoidCallback callback) {
        // Same flow as deleteTaskGroup, with enableTaskGroup and a start event.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("start", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("enableTaskGroup");
        req.put("groupId", groupId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    @Override
    public void closeTaskGroup(String groupId, VoidCallback callback) {
        // Same flow as deleteTaskGroup, with disableTaskGroup and a stop event.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("stop", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg("");
        req.setName("disableTaskGroup");
        req.put("groupId", groupId);
        try {
            byte[] payload = ACObjectMarshaller.marshal(req);
            req.setPayload(payload, "text/json");
        } catch (IOException e) {

        }
        sendReq(req, callbackWrapper);
    }

    /**
     * Builds the wire shape of one task: name and desc at the top, a timeRule holding zone, cycle
     * and point, and a command named uds-command whose udsCmd holds subDomain, service, the
     * request's name as method and the request itself as params.
     */
    private ACObject getObjFromTask(ACUserTask task){
        ACObject object = new ACObject();
        object.put("name",task.getName());
        object.put("desc", task.getDescription());
        ACObject timeRule = new ACObject();
        // The task's own zone wins; the manager's zone ID is used only when it is null, so a task
        // without a zone on a manager built with UTC is sent with timeZone "UTC".
        if(task.getTimeZone() != null){
            timeRule.put("timeZone",task.getTimeZone());
        }else {
            timeRule.put("timeZone", this.timeZone.getID());
        }
        timeRule.put("timeCycle",task.getTimeCycle());
        timeRule.put("timePoint",task.getTimePoint());
        object.put("timeRule",timeRule);
        ACObject command = new ACObject();
        command.put("name","uds-command");
        ACObject UDSCommand = new ACObject();
        // subDomain is written only when set, so for a null sub-domain the key is absent rather
        // than present with a null value.
        if(task.getUserCommand().getSubDomain()!= null){
            UDSCommand.put("subDomain",task.getUserCommand().getSubDomain());
        }
        UDSCommand.put("service",task.getUserCommand().getServiceName());
        UDSCommand.put("method",task.getUserCommand().getReq().getName());
        // The whole request object is nested as params; the converters below rebuild an ACMsg from
        // that object's data when reading tasks back.
        UDSCommand.put("params",task.getUserCommand().getReq());
        command.put("udsCmd",UDSCommand);
        object.put("command",command);
        return object;

    }

    /**
     * Reverses getObjFromTask for an object from a reply, also reading the id and status fields
     * that getObjFromTask never writes.
     */
    private ACUserTask getTaskFromObj(ACObject object){
        ACUserTask task = new ACUserTask();
        // The id is cast straight to long, so it has to arrive boxed as a Long or the cast throws
        // ClassCastException; status is read through getLong instead.
        long id = (long) object.get("id");
        String name = (String) object.get("name");
        String description = (String) object.get("desc");
        long status = object.getLong("status");
        task.setTaskId(id);
        task.setName(name);
        task.setDescription(description);
        // Status is narrowed to int, keeping the low 32 bits of the long value.
        task.setStatus((int) status);
        ACObject timeRule = (ACObject) object.get("timeRule");
        String timeZone = (String) timeRule.get("timeZone");
        String timeCycle = (String) timeRule.get("timeCycle");
        String timePoint = (String) timeRule.get("timePoint");
        task.setTimeZone(timeZone);
        task.setTimeCycle(timeCycle);
        task.setTimePoint(timePoint);
        ACObject command = (ACObject) object.get("command");
        String cmdName = (String) command.get("name");
        // Only a command named uds-command becomes an ACUserCommand; any other name leaves the
        // task's user command unset, and a null name throws because equals is called on it.
        if(cmdName.equals("uds-command")){
            ACObject udsCmd = (ACObject) command.get("udsCmd");
            String subDomain = (String) udsCmd.get("subDomain");
            String service = (String) udsCmd.get("service");
            String method = (String) udsCmd.get("method");
            ACObject params = (ACObject) udsCmd.get("params");
            // The request is rebuilt as a fresh ACMsg named after the method, taking the params
            // object's data as its own.
            ACMsg req = new ACMsg();
            req.setName(method);
            req.setObjectData(params.getObjectData());

            task.setUserCommand(new ACUserCommand(subDomain,service,req));
        }
        return task;
    }

    /**
     * Applies the same task shape as getObjFromTask to each task in list order; the one difference
     * is that desc is written only when it is non-null.
     */
    private List<ACObject> getObjsFromTasks(List<ACUserTask> tasks){
        List<ACObject> taskObjs = new ArrayList<>();
        for(ACUserTask task : tasks){
            ACObject object = new ACObject();
            object.put("name",task.getName());
            if(task.getDescription() != null){
                object.put("desc", task.getDescription());
            }
            ACObject timeRule = new ACObject();
            if(task.getTimeZone() == null){
                timeRule.put("timeZone", this.timeZone.getID());
            }else {
                timeRule.put("timeZone", task.getTimeZone());
            }
            timeRule.put("timeCycle",task.getTimeCycle());
            timeRule.put("timePoint",task.getTimePoint());
            object.put("timeRule",timeRule);
            ACObject command = new ACObject();
            command.put("name","uds-command");
            ACObject UDSCommand = new ACObject();
            if(task.getUserCommand().getSubDomain() != null){
                UDSCommand.put("subDomain",task.getUserCommand().getSubDomain());
            }
            UDSCommand.put("service",task.getUserCommand().getServiceName());
            UDSCommand.put("method",task.getUserCommand().getReq().getName());
            UDSCommand.put("params",task.getUserCommand().getReq());
            command.put("udsCmd",UDSCommand);
            object.put("command",command);
            taskObjs.add(object);
        }
        return taskObjs;
    }

    /**
     * List form of getTaskFromObj: a null list returns an empty list, and each object is read the
     * same way except that status is taken by a direct (long) cast, so both id and status must
     * arrive as Long.
     */
    private List<ACUserTask> getTasksFromObjs(List<ACObject> objects){
        List<ACUserTask> tasks = new ArrayList<>();
        if(objects != null){
            for(ACObject object : objects){
                ACUserTask task = new ACUserTask();
                long id = (long) object.get("id");
                String name = (String) object.get("name");
                String description = (String) object.get("desc");
                long status = (long) object.get("status");
                ACObject timeRule = (ACObject) object.get("timeRule");
                String timeZone = (String) timeRule.get("timeZone");
                String timeCycle = (String) timeRule.get("timeCycle");
                String timePoint = (String) timeRule.get("timePoint");
                task.setTaskId(id);
                task.setName(name);
                task.setDescription(description);
                task.setTimeZone(timeZone);
                task.setTimeCycle(timeCycle);
                task.setTimePoint(timePoint);
                task.setStatus((int) status);
                ACObject command = (ACObject) object.get("command");
                String cmdName = (String) command.get("name");
                if(cmdName.equals("uds-command")){
                    ACObject udsCmd = (ACObject) command.get("udsCmd");
                    String subDomain = (String) udsCmd.get("subDomain");
                    String service = (String) udsCmd.get("service");
                    String method = (String) udsCmd.get("method");
                    ACObject params = (ACObject) udsCmd.get("params");
                    ACMsg req = new ACMsg();
                    req.setName(method);
                    req.setObjectData(params.getObjectData());
                    task.setUserCommand(new ACUserCommand(subDomain, service, req));
                }
                tasks.add(task);
            }
        }
        return tasks;
    }
}
