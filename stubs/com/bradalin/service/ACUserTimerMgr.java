package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/** Stand-in for the cloud SDK's timer-task interface, implemented by ACUserTimerManager. */
public interface ACUserTimerMgr {
    void addTask(ACUserTask task, PayloadCallback<ACUserTask> callback);

    void modifyTask(ACUserTask task, VoidCallback callback);

    void openTask(long taskId, VoidCallback callback);

    void closeTask(long taskId, VoidCallback callback);

    void deleteTask(long taskId, VoidCallback callback);

    void listTasks(PayloadCallback<List<ACUserTask>> callback);

    void addTaskGroup(ACUserGroup group, PayloadCallback<ACUserGroup> callback);

    void modifyTaskGroup(ACUserGroup group, VoidCallback callback);

    void listTaskGroups(PayloadCallback<List<ACUserGroup>> callback);

    void getTaskGroup(String groupId, PayloadCallback<ACUserGroup> callback);

    void deleteTaskGroup(String groupId, VoidCallback callback);

    void openTaskGroup(String groupId, VoidCallback callback);

    void closeTaskGroup(String groupId, VoidCallback callback);
}
