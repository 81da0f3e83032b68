/*
 * Plain public-field record of a user's id, name, header URL and rank.
 */
package com.vallelia.veryfitpro.common.bean;

public class UserRankBean {
    public String headerUrl;
    public String userName;
    public int userId;
    public int rank;
}
