/*
 * Immutable carrier posted on EventBus. Subscribers branch on the int type and cast the data,
 * because nothing ties the type code to T.
 */
package com.vallelia.veryfitpro.base;

/**
 * EventBus payload: a type code and its data.
 */
public class BaseMessage<T> {

    private int type;
    private T data;

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseMessage{type=" + type + ", data=" + data + "}";
    }
}
