package com.bradalin.service;

/** Stand-in for the cloud SDK's timer task record. */
public class ACUserTask {
    private long taskId;
    private String name;
    private String description;
    private String timeZone;
    private String timeCycle;
    private String timePoint;
    private int status;
    private ACUserCommand userCommand;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeCycle() {
        return timeCycle;
    }

    public void setTimeCycle(String timeCycle) {
        this.timeCycle = timeCycle;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ACUserCommand getUserCommand() {
        return userCommand;
    }

    public void setUserCommand(ACUserCommand userCommand) {
        this.userCommand = userCommand;
    }
}
