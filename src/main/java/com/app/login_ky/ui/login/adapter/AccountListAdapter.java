/*
 * Shows the saved login entries as rows, each with tappable text and a delete button. The
 * constructor loads the stored entries and reverses them. onCreateViewHolder and onBindViewHolder
 * hand off to createItemViewHolder and bindItem. bindItem attaches per-row listeners that hold the
 * adapter, so they can reach the shared emails list and the select listener. A delete removes the
 * entry from storage and from emails, then redraws every row.
 */
package com.app.login_ky.ui.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter{
    List<String> emails=new ArrayList<>();
    OnAccountSelectListener listener;
    public AccountListAdapter(OnAccountSelectListener listener){
        // The starting ArrayList is replaced by whatever getLoginEmail returns, so emails can be
        // null from here on; getItemCount covers that with zero rows.
        emails=UserInfoOperateUtil.getLoginEmail();
        // the stored list is shown in reverse order
        if (emails != null && emails.size() > 0){
            Collections.reverse(emails);
        }
        this.listener=listener;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_account"), parent, false);
        return new ViewHolder(view);
    }


    /**
     * Each entry is "account,password"; the row shows the account, and both listeners get the
     * whole entry.
     */
    public void bindItem(ViewHolder holder, int position) {
        String account = emails.get(position);
        holder.accountText.setText(account.split(",")[0]);
        // Both listeners get the full entry, so select and delete act on exactly the string stored
        // in emails.
        holder.accountText.setOnClickListener(new AccountItemClickListener(this, account));
        holder.deleteButton.setOnClickListener(new AccountDeleteClickListener(this, account));
    }

   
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
    public int getItemCount() { return emails == null ? 0 : emails.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { bindItem((ViewHolder) holder, position); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return createItemViewHolder(parent, viewType); }

    public interface OnAccountSelectListener{
        void onAccountSelected(String account);
    }
}
