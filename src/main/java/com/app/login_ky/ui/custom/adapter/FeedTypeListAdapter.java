/*
 * Adapter showing question types, one row per QuestionType with its name, and reporting a tapped
 * type to an OnTypeClickListener. onCreateViewHolder and onBindViewHolder forward to
 * onCreateHolder and onBindHolder. Binding attaches a new TypeClickListener carrying this adapter
 * and the row's type, and that handler looks up the listener through getListener. No setter
 * exists, so the list given to the constructor, or the empty default when it was null, is what is
 * shown.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class FeedTypeListAdapter extends RecyclerView.Adapter{
    private List<QuestionType> types = new ArrayList<>();
    private OnTypeClickListener listener;

    public FeedTypeListAdapter(List<QuestionType> types, OnTypeClickListener listener) {
        if (types != null) {
            this.types = types;
        }
        this.listener = listener;
    }

    // Returns the adapter's type click listener.
    static OnTypeClickListener getListener(FeedTypeListAdapter adapter) {
        return adapter.listener;
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Layout resolved by name; attachToRoot is false because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_item_question_type"), parent, false);
        return new ViewHolder(view);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        QuestionType type = types.get(position);
        holder.typeView.setText(type.getName());
        // The click target is the row's LinearLayout, and a new handler per bind keeps recycled
        // holders tied to their current type.
        holder.typeLayout.setOnClickListener(new TypeClickListener(this, type));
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
        return types.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout typeLayout;

        public TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up by resource name, so ids missing from the layout leave these
            // fields null.
            typeView = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            typeLayout = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(QuestionType type);
    }
}
