/*
 * Feeds a RecyclerView one clickable row per "name#code" string. Each row is inflated from the
 * ky_item_question_type layout and shows the trimmed name. Tapping a row passes only the code to
 * the listener. The list passed in is kept by reference, not copied, so later changes to it appear
 * once the adapter is notified.
 */
package com.app.login_ky.ui.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    /**
     * Starts empty so that a null list in the constructor gives zero rows instead of a null list.
     */
    private List<String> countries = new ArrayList<>();
    private OnItemClickListener listener;

    public CountryListAdapter(List<String> countries, OnItemClickListener listener) {
        if(countries!=null){
            this.countries = countries;
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_question_type"),parent,false));
    }

    /**
     * Each entry needs a '#' with text after it, because entry[1] is read on click; for example
     * "Name#86" shows "Name" and passes "86".
     */
    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder viewHolder, final int position) {
        // each entry is "display name#code"
        final String[] entry = countries.get(position).split("#");
        viewHolder.typeText.setText(entry[0].trim());
        // entry is captured on each bind, so a recycled row gets a new listener carrying the code
        // of its new position.
        viewHolder.typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(entry[1]);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        LinearLayout typeLayout;

        CountryViewHolder(View itemView) {
            super(itemView);
            // View ids are looked up by resource name once per holder, so binding does not repeat
            // the lookups.
            typeText = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            typeLayout = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));

        }
    }

    /**
     * Receives only the part after '#', never the display name.
     */
    public interface OnItemClickListener  {
        void onItemClick(String code);
    }
}
