package com.bradalin.service;

/** Stand-in for the cloud SDK's command a timer task sends to a service. */
public class ACUserCommand {
    private final String subDomain;
    private final String serviceName;
    private final ACMsg req;

    public ACUserCommand(String subDomain, String serviceName, ACMsg req) {
        this.subDomain = subDomain;
        this.serviceName = serviceName;
        this.req = req;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ACMsg getReq() {
        return req;
    }
}
