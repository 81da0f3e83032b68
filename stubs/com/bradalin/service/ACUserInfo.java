package com.bradalin.service;

/** Stand-in for the cloud SDK's signed-in user record. */
public class ACUserInfo {
    private final long userId;
    private final String name;

    public ACUserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ACUserInfo{userId=" + userId + ", name=" + name + "}";
    }
}
