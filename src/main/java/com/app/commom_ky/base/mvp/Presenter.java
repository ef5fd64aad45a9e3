/*
 * Minimal presenter contract that binds a view of some BaseView type.
 */
package com.app.commom_ky.base.mvp;

public interface Presenter <V extends BaseView>{
    void attachView(V mvpView);
}
