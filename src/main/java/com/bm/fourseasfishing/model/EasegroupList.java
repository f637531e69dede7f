/*
 * Describes one group member: ids, name, alias, profile URL and user name, all Serializable
 * strings.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class EasegroupList implements Serializable {
    public String friendMemberId;
    public String name;
    public String alias;
    public String profileUrl;
    public String userName;
    public String memberId;
}
