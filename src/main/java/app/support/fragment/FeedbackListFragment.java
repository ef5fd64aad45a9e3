/*
 * Shows the user's submitted feedback as a paged list inside the support dialog, with a footer
 * that loads further pages. Requests go through FeedbackPresenter, which this fragment serves as
 * its FeedbackView, and results come back through onFeedbackListLoaded and onError. The page field
 * is the state both sides share: listeners change it before a request, and the callbacks read it
 * to decide whether to replace the rows, append to them, or undo a failed step.
 */
package app.support.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.support.fragment.contract.FeedbackView;
import app.support.fragment.presenter.FeedbackPresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {
    
    private RecyclerView recyclerView;
    private FeedBackListAdapter adapter;
    private View backButton;
    /**
     * Page of the latest request, starting at 1; a response while it is 1 replaces the rows, a
     * response while it is higher is appended.
     */
    private int page = 1;
    /**
     * Rows asked for per request, passed unchanged on every load.
     */
    private int pageSize = 30;
    /**
     * Rows behind the adapter; once the first page arrives this field refers to the list the
     * presenter delivered, and later pages are appended to that list.
     */
    private List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private FeedbackPresenter presenter;
    View rootView;
    
    public FeedbackListFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }
    
    @Override
    public void fillViewHolder(ViewGroup container) {
        // The layout must be inflated and attached before initView runs, because every view lookup
        // there goes through rootView.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_float_custom_find_detail_fragment"));
        container.addView(rootView);
        initView();
    }
    
    public void initView() {
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        
        // Setup refresh header text
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        // These are static fields of ClassicsHeader, so the texts apply to every header created
        // afterwards in the process, not only to this one.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";
        
        refreshLayout = (RefreshLayout) rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        
        ClassicsHeader header = new ClassicsHeader(mContext);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(footer);
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over from page 1, so the next response replaces the rows
                // instead of being appended.
                page = 1;
                loadPage(false);
            }
        });
        
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request; onError rolls a failed page back.
                page++;
                loadPage(false);
            }
        });
        
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A tapped row opens FeedbackDetailFragment for that item on the same dialog stack.
        adapter = new FeedBackListAdapter(items, new FeedBackListAdapter.OnFeedBackClickListener() {
            @Override
            public void onFeedBackClick(CheckFeedBackBean.ItemsBean item) {
                start(FeedbackDetailFragment.newInstance(item, mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);
        
        // The presenter must exist before loadPage; only this first request is flagged as initial
        // with true, while the refresh and load-more listeners pass false.
        presenter = new FeedbackPresenter(this);
        loadPage(true);
        refreshLayout.setEnableRefresh(false); // Pull-to-refresh is turned off
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back returns to the home screen under this one.
            pop();
        }
    }
    
    @Override
    public void onFeedbackListLoaded(List<CheckFeedBackBean.ItemsBean> list) {
        // Example: the response to the first load, with page 1, replaces everything shown; after
        // one load-more, page is 2, so that response is appended and the footer is released as
        // successful.
        if (page == 1) {
            refreshLayout.finishRefresh();
            items = list;
            adapter.setItems(list);
        } else {
            refreshLayout.finishLoadMore(true);
            items.addAll(list);
            adapter.addItems(list);
        }
    }
    
    /**
     * Uses the current page and pageSize, so callers must set page before calling.
     */
    private void loadPage(boolean isInit) {
        presenter.loadFeedbackList(page, pageSize, isInit);
    }
    
    @Override
    public void onSubmitSuccess() {
        // Not used here
    }
    
    @Override
    public void onFindbackResult(FindbackBean data) {
        // Not used
    }
    
    @Override
    public void onPicUploaded(PicUpload pic) {
        // Not used
    }
    
    @Override
    public void onError() {
        // A failed load-more stops the footer and is asked for again by the next one.
        if (page > 1) {
            // Example: a load-more moves page from 2 to 3; if it fails, page returns to 2, so the
            // next load-more asks for 3 again. A failure while page is 1 changes neither page nor
            // the indicators.
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }
}
