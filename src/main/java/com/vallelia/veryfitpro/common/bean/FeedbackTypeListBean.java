package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback category and its child entries, read-only.
 */
public class FeedbackTypeListBean {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so a bean built by its constructor returns an empty list, not null;
     * getChilds hands out this same list, and changes to it change the bean.
     */
    private List<FeedbackTypeInfo> childs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FeedbackTypeInfo> getChilds() {
        return childs;
    }
}
