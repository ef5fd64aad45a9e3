/*
 * Delivers a list of account entries; the list is a raw type.
 */
package com.app.commom_ky.inter;

import java.util.List;

public interface OnHttpAccountConfigCallback {
    void onAccountList(List list);
}
