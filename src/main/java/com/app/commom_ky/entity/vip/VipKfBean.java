package com.app.commom_ky.entity.vip;

import java.io.Serializable;
import java.util.List;

/**
 * VIP customer service contacts; enabled "1" turns the VIP entry on. Serializable, so it can go
 * in fragment arguments.
 */
public class VipKfBean implements Serializable {
    /**
     * Compared as a string: "1" turns the VIP entry on.
     */
    private String enabled;
    /**
     * Items must stay Serializable too, or putting the bean in a Bundle fails when it is written.
     */
    private List<Items> items;

    public String getEnabled() {
        return enabled;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * One contact row of the VIP service list.
     */
    public static class Items implements Serializable {
        // contact kind: "line", "email", ...
        private String type;
        private String name;
        private String contact;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }
    }
}
