/*
 * Holds a game role's level, id, name, server id and server name as strings with plain getters and
 * setters. The bean is Serializable so it can be passed or stored in serialized form. The getters
 * have no null defaulting. toString prints the id, name and both server fields.
 */
package com.app.commom_ky.entity.user;

import java.io.Serializable;

public class GameRoleBean implements Serializable {
    private String level;
    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;


    public String getLevel() {
        return level;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    /**
     * level is left out of this text, so two roles that differ only in level print the same.
     */
    @Override
    public String toString() {
        return "GameRoleBean{" +
                "roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", serverid='" + serverid + '\'' +
                ", servername='" + servername + '\'' +
                '}';
    }
}
