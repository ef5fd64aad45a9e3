package com.app.login_ky.ui.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.security.inner.ldijmie.x;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over the supported login ways taken from the SDK configuration.
 */
public class LoginWayAdapter extends RecyclerView.Adapter {
    private List<SDKConfigBean.SupportLoginBean> loginWays = new ArrayList<>();
    private OnLoginWaySelectListener listener;
    /**
     * Never assigned in the shown code, so it stays null unless set elsewhere.
     */
    Context context;

    /**
     * The holder argument is not stored; the list is kept by reference, not copied, so later
     * changes to it show through.
     */
    public LoginWayAdapter(SupportLayoutHolder holder,List<SDKConfigBean.SupportLoginBean> loginWays, OnLoginWaySelectListener listener){
        this.loginWays = loginWays;
        this.listener=listener;
    }

    /**
     * The body runs in NativeCore under index 167; each index is tied to one method.
     */
    public LoginWayAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
      return (ViewHolder) x.l(167,this,parent,viewType);
    }

    public void bindItem(LoginWayAdapter.ViewHolder holder, int i) { x.v(168,this,holder,i); }


    /**
     * The TextView id is resolved by name at runtime; the cast fails if that view is not a
     * TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (TextView) itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }
    }


    @Override
    public int getItemCount() { return x.i(169,this); }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { x.v(170,this,holder,position); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return (RecyclerView.ViewHolder) x.l(171,this,parent,viewType); }


    /**
     * Receives the type string of the chosen login way.
     */
    public interface OnLoginWaySelectListener {
        void onLoginWaySelected(String type);
    }
}
