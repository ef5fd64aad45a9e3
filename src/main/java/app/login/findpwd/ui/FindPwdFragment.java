/*
 * Hosts the two ways of resetting a password as tabs: an email page built on every initView call,
 * and a phone page added only when isPhoneBind is set. The pages (FindPwdEmailFragment and
 * FindPwdPhoneFragment) sit in holders with matching titles in tabTitles, so a tab's position is
 * its index in both lists. Page switching bypasses TabLayout's own selection. Reflection reaches
 * each tab's inner view and sets a click listener on it, which updates tabIndex, restyles the
 * titles through updateTabStyle and shows the matching holder. With only the email page, the tab
 * strip is hidden.
 */
package app.login.findpwd.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码
 */

public class FindPwdFragment extends SupportBaseFragment implements View.OnClickListener {
    View rootView;
    TabLayout tabLayout;
    /**
     * Index of the page on show: 0 for email, 1 for phone; it decides which title gets the
     * selected style.
     */
    private int tabIndex=0;
    /**
     * Pages in tab order; the holder at index i belongs to tab i.
     */
    private List<SupportLayoutHolder> holders = new ArrayList<>();
    private List<String> tabTitles=new ArrayList<>();
    public FindPwdFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // rootView must be set before initView, which looks up the tab layout and pager through
        // it.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd")));

        initView();
    }
    /**
     * Styles only when there are exactly two tabs; with the lone email tab nothing changes, and
     * the strip is hidden anyway.
     */
    private void updateTabStyle() {
        if (tabLayout.getTabCount() == 2) {
            // The titles come from the custom views set by addTab, so this relies on tabs built
            // there.
            TextView title0 = tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
            TextView title1 = tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
            if (tabIndex==0){
                title0.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                title1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            }else {
                title1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
                title0.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            }

        }
    }

    public void initView() {
        boolean  isPhoneBind=false;
        String auth_token="";
        String email="";
        String phone="";
        String username="";
        // With no arguments isPhoneBind stays false and only the email tab is built.
        if (getArguments()!=null){
            isPhoneBind = getArguments().getBoolean("isPhoneBind",false);
             auth_token = getArguments().getString("auth_token", "");
             email=getArguments().getString("email","");
             phone=getArguments().getString("phone","");
             username=getArguments().getString("username","");
        }
        // Reset so a rebuilt view opens on the email page.
        tabIndex=0;


        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        tabLayout=rootView.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));
        // The pager view is handed to setContainerView before any page is shown.
        setContainerView(rootView.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager")));

            // The email page is added first, so index 0 is always email; it is created with
            // isFindPwd true.
            holders.add(FindPwdEmailFragment.newInstance(mSupportDialog,auth_token,email,username,true));
            tabTitles.add( mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
            // Fixed mode with fill gravity spreads the tabs evenly across the strip.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            addTab(tabLayout, tabTitles.get(0));
        if(isPhoneBind){
            // Arguments follow FindPwdPhoneFragment.newInstance's order: token, phone, email,
            // username, flag.
            holders.add(FindPwdPhoneFragment.newInstance(mSupportDialog, auth_token, phone, email,username,true));
            tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(tabLayout, tabTitles.get(1));
            tabLayout.setVisibility(View.VISIBLE);
        }else {
            tabLayout.setVisibility(View.GONE);
        }

            // tabIndex is 0 at this point, so the email page shows first.
            show(holders.get(tabIndex));


        // 通过反射取得每个 Tab 的内部 view，自行处理点击切换
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // TabLayout.Tab holds its on-screen view in a declared field named view; reading it
            // lets a plain click listener take over page switching.
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View tabView = (View) field.get(tab);
                if (tabView == null) {
                    return;
                }
                // The position is stored as the view's tag so the listener can recover it; the
                // second tab gets tag 1.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) tabView.getTag();
                        // Any position other than 0 maps to tabIndex 1, which fits the at most two
                        // tabs built above.
                        if (position == 0) {
                            tabIndex=0;
                        } else {
                            tabIndex=1;
                        }
                        updateTabStyle();
                        show(holders.get(position));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Applies the starting style for tabIndex 0.
        updateTabStyle();
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }
    /**
     * initView reads back these keys; missing ones fall back to false or "".
     */
    public static FindPwdFragment newInstance(ISupportDialog dialog, boolean isPhoneBind, String auth_token, String email, String phone,String username) {
        FindPwdFragment fragment=new FindPwdFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPhoneBind",isPhoneBind);
        bundle.putString("auth_token",auth_token);
        bundle.putString("email",email);
        bundle.putString("phone",phone);
        bundle.putString("username",username);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Builds a tab whose custom view is layout_tab, with the title in choose_icon_tab_tv, the same
     * view updateTabStyle looks up.
     */
    private void addTab(TabLayout tabLayout, String title) {

        TabLayout.Tab tab = tabLayout.newTab();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView titleTv = layout.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        titleTv.setText(title);
        tab.setCustomView(layout);
        tabLayout.addTab(tab);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab pages leave with this screen.
        for (SupportLayoutHolder holder : holders) {
            ((SupportBaseFragment) holder).onDestroyView();
        }
    }
}
