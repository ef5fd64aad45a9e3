package com.app.commom_ky.entity.vip;

import java.io.Serializable;

/**
 * VIP customer service contacts; enabled "1" turns the VIP entry on. Serializable, so it can go
 * in fragment arguments.
 */
public class VipKfBean implements Serializable {
    private String enabled;

    public String getEnabled() {
        return enabled;
    }

    /**
     * One contact row of the VIP service list.
     */
    public static class Items implements Serializable {

    }
}
