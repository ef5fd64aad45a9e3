package com.app.login_ky.ui.custom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;
import com.security.inner.ldijmie.x;

import java.util.ArrayList;
import java.util.List;

// Method bodies are dispatched by index to the native implementation in x.
public class FeedTypeListAdapter extends RecyclerView.Adapter{
    /**
     * Empty default so a null list gives zero rows rather than a null dereference.
     */
    private List<QuestionType> types = new ArrayList<>();
    private OnTypeClickListener listener;

    public FeedTypeListAdapter(List<QuestionType> types, OnTypeClickListener listener) {
        if (types != null) {
            // Stored by reference; the adapter has no setter, so this list is the only data
            // source.
            this.types = types;
        }
        this.listener = listener;
    }

    // Returns the adapter's type click listener.
    static OnTypeClickListener access$4000(FeedTypeListAdapter adapter) {
        // Static accessor so TypeClickListener can read the private listener.
        return (OnTypeClickListener) x.l(27, adapter);
    }

    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) x.l(28, this, parent, viewType);
    }

    public void onBindHolder(ViewHolder holder, int position) {
        x.v(29, this, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) x.l(32, this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        x.v(31, this, holder, position);
    }

    @Override
    public int getItemCount() {
        return x.i(30, this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout typeLayout;

        public TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Ids are looked up by resource name, so a missing name shows up only at runtime.
            typeView = (TextView) itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            typeLayout = (LinearLayout) itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(QuestionType type);
    }
}
