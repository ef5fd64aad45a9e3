/*
 * Builds a password recovery screen with two tabs, phone and email, that swap which input form is
 * shown. fillViewHolder inflates the layout into the dialog container, and initView wires the
 * listeners, creates one presenter per mode and applies the tab state held in tabIndex. The next
 * button reads tabIndex to send either the phone number with its area code or the email to the
 * matching presenter. The presenter answers through showPhoneFind or showEmailDetail, which push
 * the next fragment in the flow with the token from the result and the values typed here.
 */
package app.login.findpwd.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.presenter.EmailFindPresenter;
import app.account.presenter.PhoneFindPresenter;
import app.user.module.view.EmailDetailView;
import app.user.module.view.PhoneFindView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.entity.user.PhoneFindBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgetPwdFragment extends SupportBaseFragment implements View.OnClickListener,
        EmailDetailView, PhoneFindView {

    TabLayout tabLayout;

    View rootView;
    /**
     * 0 selects the phone form and 1 the email form; onClick and updateTabState treat any other
     * value like 1, and the tab listeners only ever set 0 or 1.
     */
    private int tabIndex = 0;


    private TextView hintText;
    private EditText emailInput;
    private FrameLayout mailLayout;
    private FrameLayout phoneLayout;
    private TextView zoneText;
    private EditText phoneInput;
    /**
     * Titles in tab order; initTabs reads index 0 for the phone tab and index 1 for the email tab.
     */
    private List<String> tabTitles = new ArrayList<>();
    private PhoneFindPresenter phonePresenter;
    private EmailFindPresenter emailPresenter;

    public ForgetPwdFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        View view = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_fragment_forget_pwd"));
        container.addView(view);
        this.rootView = view;
        initView();
    }

    public void initView() {
        // Each build starts on the phone tab. updateTabState is called last because it touches
        // hintText, phoneLayout and mailLayout, which are only looked up below; calling it earlier
        // would hit null fields.
        tabIndex = 0;
        this.phonePresenter = new PhoneFindPresenter(this);
        this.emailPresenter = new EmailFindPresenter(this);
        initTabs();
        this.rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        this.rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        this.emailInput = this.rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        this.rootView.findViewById(ResourceUtils.getViewId("ky_text_title_mail")).setOnClickListener(this);
        this.hintText = this.rootView.findViewById(ResourceUtils.getViewId("ky_text_find_phone_hint"));
        this.phoneLayout = this.rootView.findViewById(ResourceUtils.getViewId("ky_layout_phone"));
        this.mailLayout = this.rootView.findViewById(ResourceUtils.getViewId("ky_layout_mail"));
        this.zoneText = this.rootView.findViewById(ResourceUtils.getViewId("ky_text_zone_input"));
        this.phoneInput = this.rootView.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        LinearLayout countryLayout = this.rootView.findViewById(ResourceUtils.getViewId("ky_layout_choose_country"));
        countryLayout.setOnClickListener(this);
        updateTabState();
    }


    private void initTabs() {
        this.tabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_forget_pwd_tab_layout"));

        String tabTitle = mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone"));
        tabTitles.add(tabTitle);

        // Fixed mode with fill gravity spreads the two tabs evenly across the bar's width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        addTab(tabLayout, tabTitles.get(0));


        tabTitle = mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email"));

        tabTitles.add(tabTitle);


        addTab(tabLayout, tabTitles.get(1));

        tabLayout.setVisibility(View.VISIBLE);
        // The tab's internal view is reached by reflection so clicks can switch the form
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab or view ends the whole method with return rather than skipping to the
            // next tab, so any later tab gets no click handler from here.
            if (tab == null) {
                return;
            }
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                // The loop index is stored as the tag and read back in the listener; position 0
                // picks the phone form and any other position picks the email form.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) view.getTag();
                        if (position == 0) {
                            tabIndex = 0;
                        } else {
                            tabIndex = 1;
                        }
                        updateTabState();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_next")) {
            //下一步
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (tabIndex == 0) {
                // Both values are trimmed. area is the zone text as shown, so after a pick from
                // the popup it carries a leading plus, for example "+44".
                String phone = this.phoneInput.getText().toString().trim();
                String area = this.zoneText.getText().toString().trim();
                this.phonePresenter.findAccountByPhone(phone, area);

            } else {
                String email = this.emailInput.getText().toString().trim();
                this.emailPresenter.queryEmailBindInfo(email);


            }
        } else if (id == ResourceUtils.getViewId("ky_layout_choose_country")) {
            //选择区域码
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            showCountryPopup();
        }

    }

    /**
     * Shows the codes from the Country_Codes string array in a popup as wide as the phone row and
     * anchored just below it; the width is read when the popup opens, after the row has been laid
     * out.
     */
    private void showCountryPopup() {
        final PopupWindow popup = new PopupWindow();
        popup.setWidth(phoneLayout.getMeasuredWidth());
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载布局
        View countryView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);

        RecyclerView countryRecyclerView = countryView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));

        String[] codes = mContext.getResources().getStringArray(ResourceUtils.getArray("Country_Codes"));
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        countryRecyclerView.setAdapter(new CountryListAdapter(Arrays.asList(codes), new CountryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String number) {
                // Picking a code closes the popup first and then writes the code to zoneText with
                // a plus in front, so "1" is shown as "+1".
                popup.dismiss();
                if (zoneText != null) {
                    number = "+" + number;
                    zoneText.setText(number);
                }
            }
        }));

        popup.setContentView(countryView);
        //设置各个属性
        popup.setBackgroundDrawable(new ColorDrawable());

        //设置点击外部可以消失
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        //设置动画
        popup.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //适配安卓7.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            phoneLayout.getLocationInWindow(location);
            popup.showAtLocation(phoneLayout, Gravity.NO_GRAVITY,
                    location[0], location[1] + phoneLayout.getMeasuredHeight());
        } else {
            popup.showAsDropDown(phoneLayout, 0, 0);
        }
    }


    /**
     * Each tab gets an inflated custom view whose text view holds the title; updateTabState later
     * finds that same text view through getCustomView to restyle it.
     */
    private void addTab(final TabLayout tabLayout, String name) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(mContext)
                .inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView textView = view.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        textView.setText(name);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    /**
     * Needs at least two tabs with custom views, as initTabs creates. It styles the chosen tab as
     * selected and the other as normal, sets the matching hint, and shows only the matching input
     * layout.
     */
    private void updateTabState() {
        TextView tabTxt1 = tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        TextView tabTxt2 = tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        if (tabIndex == 0) {
            tabTxt1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            tabTxt2.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            hintText.setText(ResourceUtils.getStringId("ky_login_phone_find_hint"));
            phoneLayout.setVisibility(View.VISIBLE);
            mailLayout.setVisibility(View.GONE);
        } else {
            tabTxt2.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            tabTxt1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            hintText.setText(ResourceUtils.getStringId("ky_login_mail_find_hint"));
            phoneLayout.setVisibility(View.GONE);
            mailLayout.setVisibility(View.VISIBLE);


        }
    }


    @Override
    public void showEmailDetail(EmailDetailBean emailDetailBean) {
        // The flag passed to FindPwdFragment is true only when the result holds a mobile object
        // with a non-empty number, which is then passed as well; otherwise the flag is false and
        // an empty string goes in its place. The typed email is passed last in both cases.
        if (emailDetailBean.getMobile() != null && !TextUtils.isEmpty(emailDetailBean.getMobile().getMobile())) {
            start(FindPwdFragment.newInstance(mSupportDialog, true, emailDetailBean.getAuth_token(), emailDetailBean.getEmail()
                    , emailDetailBean.getMobile().getMobile(), emailInput.getText().toString().trim()));
        } else {
            start(FindPwdFragment.newInstance(mSupportDialog, false, emailDetailBean.getAuth_token(), emailDetailBean.getEmail()
                    , "", emailInput.getText().toString().trim()));
        }
    }

    @Override
    public void showPhoneFind(PhoneFindBean phoneFindBean) {
        // A null or empty username ends here with no screen change and no message. Otherwise
        // FindPhonePwdFragment gets the token, username and mobile from the result, plus the zone
        // and number exactly as typed.
        if (phoneFindBean.getUsername() == null || TextUtils.isEmpty(phoneFindBean.getUsername())) {
            return;
        }
        start(FindPhonePwdFragment.newInstance(mSupportDialog, phoneFindBean.getAuth_token(), phoneFindBean.getUsername()
                , phoneFindBean.getMobile(), zoneText.getText().toString().trim(), phoneInput.getText().toString().trim()));
    }
}
