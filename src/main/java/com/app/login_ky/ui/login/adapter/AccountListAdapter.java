package com.app.login_ky.ui.login.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.security.inner.ldijmie.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over the saved login emails; each row's selection is passed to the
 * OnAccountSelectListener given at construction.
 */
public class AccountListAdapter extends RecyclerView.Adapter{
    private List<String> emails=new ArrayList<>();
    private OnAccountSelectListener listener;
    public AccountListAdapter(OnAccountSelectListener listener){
        // The field's initial empty list is replaced by whatever the utility returns, which may be
        // null.
        emails=UserInfoOperateUtil.getLoginEmail();
        // the stored list is shown in reverse order
        if (emails != null && emails.size() > 0){
            // Reverses the returned list in place, so any other holder of the same list instance
            // sees the new order too.
            Collections.reverse(emails);
        }
        this.listener=listener;
    }

    // method bodies below are dispatched to NativeCore by index
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Bodies here run in NativeCore under a fixed index; each index must stay paired with its
        // own method.
        return (ViewHolder) (x.l(160,this,parent,viewType));
    }


    public void bindItem(ViewHolder holder, int i) { x.v(161,this,holder,i); }

   
    /**
     * Row holder; both views are looked up by resource name at runtime, so a renamed layout id
     * yields null fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView accountText;
        public Button deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            accountText=itemView.findViewById(ResourceUtils.getViewId("ky_item_tv"));
            deleteButton=itemView.findViewById(ResourceUtils.getViewId("ky_del_btn"));
        }
    }

    @Override
    public int getItemCount() { return x.i(162,this); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { x.v(163,this,holder,position); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return (RecyclerView.ViewHolder) (x.l(164,this,parent,viewType)); }

    /**
     * Receives the email of the chosen row.
     */
    public interface OnAccountSelectListener{
        void onAccountSelected(String account);
    }
}
