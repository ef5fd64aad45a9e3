/*
 * Contract for a page that builds its views into a caller-supplied container.
 */
package com.app.commom_ky.holder;

import android.view.ViewGroup;

/**
 * 可填充到容器中的页面
 */
public interface SupportLayoutHolder {
    void fillViewHolder(ViewGroup container);
}
