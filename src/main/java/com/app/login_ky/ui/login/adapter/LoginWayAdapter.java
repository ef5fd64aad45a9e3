/*
 * Shows the configured login ways as icon-over-label cells and reports a tapped way's type to the
 * listener given at construction. createItemViewHolder records the parent's context, which
 * bindItem needs to look up labels. Icons and labels are resolved by name from the way's type.
 * Missing resources fall back to a placeholder icon and the raw type text.
 */
package com.app.login_ky.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter {
    private List<SDKConfigBean.SupportLoginBean> loginWays = new ArrayList<>();
    OnLoginWaySelectListener listener;
    /**
     * Taken from the list view when the first row is made.
     */
    Context context;

    public LoginWayAdapter(SupportLayoutHolder holder,List<SDKConfigBean.SupportLoginBean> loginWays, OnLoginWaySelectListener listener){
        // The list is kept as passed in; a null list shows no rows.
        this.loginWays = loginWays;
        this.listener=listener;
    }

    public LoginWayAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Set on every row creation. RecyclerView creates a holder before binding it, so context
        // is set before bindItem reads it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_item_login_way"), parent, false);
        return new ViewHolder(view);
    }

    /**
     * The icon and the name are picked by the way's type, e.g. "google" gives ky_login_way_google.
     */
    public void bindItem(LoginWayAdapter.ViewHolder holder, int position) {
        SDKConfigBean.SupportLoginBean bean = loginWays.get(position);
        int icon = ResourceUtils.getDrawableId("ky_login_way_" + bean.getType());
        // A zero id is treated as "no such drawable", so an unknown type still gets the
        // placeholder icon.
        if (icon == 0) {
            icon = ResourceUtils.getDrawableId("ky_icon_placeholder");
        }
        // The drawable goes in the top slot, so the icon sits above the text.
        holder.iconView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        int name = ResourceUtils.getStringId("ky_login_way_" + bean.getType());
        // With no matching string the raw type is shown, e.g. a type "line" with no
        // ky_login_way_line string shows "line".
        holder.iconView.setText(name == 0 ? bean.getType() : context.getString(name));
        holder.iconView.setOnClickListener(new LoginWayClickListener(this, bean));
    }


    /**
     * The TextView id is resolved by name at runtime; the assignment fails if that view is not a
     * TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }
    }


    @Override
    public int getItemCount() { return loginWays == null ? 0 : loginWays.size(); }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindItem((ViewHolder) holder, position); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return createItemViewHolder(parent, viewType); }


    public interface OnLoginWaySelectListener {
        void onLoginWaySelected(String type);
    }
}
