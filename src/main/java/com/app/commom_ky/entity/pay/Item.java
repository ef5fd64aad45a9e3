package com.app.commom_ky.entity.pay;

/**
 * One purchased item of a Firebase purchase event.
 */
public class Item {
    /**
     * The field names match Firebase's item_id and item_name parameter keys.
     */
    private String item_id;
    private String item_name;

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
