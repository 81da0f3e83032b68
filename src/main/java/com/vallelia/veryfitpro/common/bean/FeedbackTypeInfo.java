/*
 * One node of the feedback category tree: its own id and name, plus the id and type of its parent,
 * so a flat list can be grouped by parent. Serializable, so it can be passed in an Intent or
 * Bundle.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

public class FeedbackTypeInfo implements Serializable {
    private String id;
    private String name;
    private String parentId;
    private String parentType;
    /**
     * An int, so an unset value is 0, unlike the String fields, which start as null.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
