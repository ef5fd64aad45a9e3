/*
 * Adapter listing the contact items of a VipKfBean, one row per item, each with an icon and "name:
 * contact" text. A row click passes the contact to an OnContactCopyListener through
 * VipKfClickListener, which reads the package-visible listener field directly. getItemViewType
 * maps items whose type equals "email" to 0 and all others to 1, and binding uses that to pick a
 * platform drawable. The bean is fixed once constructed.
 */
package com.app.login_ky.ui.custom_new.adapter;

import app.support.fragment.VipContactFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.ResourceUtils;

public class VipKfListAdapter extends RecyclerView.Adapter {
    private VipKfBean bean;
    VipContactFragment.OnContactCopyListener listener;

    public VipKfListAdapter(VipKfBean bean, VipContactFragment.OnContactCopyListener listener) {
        if (bean != null) {
            this.bean = bean;
        }
        this.listener = listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_vip_kf"), parent, false);
        return new ViewHolder(view, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        // Assumes bean and its item list are non-null; getItemCount returns 0 in those cases, so
        // this is not reached then.
        VipKfBean.Items item = bean.getItems().get(position);
        // 0 mail, 1 chat app
        holder.iconView.setImageResource(getItemViewType(position) == 0
                ? android.R.drawable.ic_dialog_email : android.R.drawable.ic_dialog_info);
        // String concatenation prints a null name or contact as "null".
        holder.textView.setText(item.getName() + ": " + item.getContact());
        holder.itemLayout.setOnClickListener(new VipKfClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null bean or null item list both give an empty list rather than an exception.
        return bean == null || bean.getItems() == null ? 0 : bean.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type "email" gives 0 and the mail icon; any other value, null included, gives
        // 1.
        return "email".equals(bean.getItems().get(position).getType()) ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView textView;
        public LinearLayout itemLayout;

        /**
         * The type argument does not change which views are looked up.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtils.getViewId("img_kf_t"));
            textView = itemView.findViewById(ResourceUtils.getViewId("tv_kf_t"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("ll_kf_item"));
        }
    }
}
