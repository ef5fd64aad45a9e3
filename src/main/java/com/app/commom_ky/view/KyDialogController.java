/*
 * Serializable holder for a dialog's title, content, button labels and cancelable flag. It can go
 * into a Bundle whole. Each string getter returns "" in place of null, so callers test for
 * emptiness with no null check.
 */
package com.app.commom_ky.view;

import java.io.Serializable;

/**
 * 功能： 存储弹窗显示的内容--便于在fragment中传值
 */
public class KyDialogController implements Serializable {

    private String title ;

    private String content ;

    private String cancelString ;

    private String confirmString ;

    /**
     * Defaults to false until setCancelable is called.
     */
    private boolean cancelable ;
    public String getCancelString() {
        return cancelString==null?"":cancelString;
    }

    public String getConfirmString() {
        return confirmString==null?"":confirmString;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public String getTitle() {
        return title==null?"":title;
    }


    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelString(String cancelString) {
        this.cancelString = cancelString;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setConfirmString(String confirmString) {
        this.confirmString = confirmString;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
