/*
 * Shows the VIP offer screen, with a button leading to the contact list and a toggle for a
 * seven-day trial. The bean given to newInstance travels in the fragment arguments, is read back
 * in initView and is handed to each VipContactFragment this screen opens. Two values persist
 * through UserInfoOperateUtil: a flag set once the unlock button is pressed, which makes later
 * visits open the contact list at once, and the trial expiry in milliseconds stored as text, where
 * an empty string means no trial.
 */
package app.support.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.Calendar;

public class VipHintFragment extends SupportBaseFragment implements View.OnClickListener {
    
    View rootView;
    TextView tvService1, tvService2, tvService3;
    TextView tvFeature1, tvFeature2, tvFeature3, tvFeature4;
    TextView unlockVipButton; // Button to unlock VIP
    ImageView checkbox;
    VipKfBean kfBean = null;
    /**
     * Matches the checkbox's selected state; true when a stored expiry lies in the future or the
     * user has just switched the trial on.
     */
    boolean trialActive = false;
    
    public VipHintFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }
    
    public static VipHintFragment newInstance(ISupportDialog dialog, VipKfBean bean) {
        VipHintFragment fragment = new VipHintFragment(dialog);
        Bundle args = new Bundle();
        // Stored as a Serializable argument under "bean" so initView can read it back; a null bean
        // travels the same way and leaves kfBean null.
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }
    
    private void saveTrialExpiry() {
        // Example: switched on at noon, the stored millis mark noon seven calendar days later,
        // usually the current time plus 604,800,000 ms; the value is saved as text.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        UserInfoOperateUtil.saveVipTime("" + calendar.getTimeInMillis());
    }
    
    private void bindViews() {
        tvService1 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_1"));
        tvService2 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_2"));
        tvService3 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_3"));
        unlockVipButton = rootView.findViewById(ResourceUtils.getViewId("unlock_vip"));
        tvFeature1 = rootView.findViewById(ResourceUtils.getViewId("tv_fl_1"));
        tvFeature2 = rootView.findViewById(ResourceUtils.getViewId("tv_fl_2"));
        tvFeature3 = rootView.findViewById(ResourceUtils.getViewId("tv_fl_3"));
        tvFeature4 = rootView.findViewById(ResourceUtils.getViewId("tv_fl_4"));
        
        // Adjust text sizes based on country
        String country = CommonPartyInit.mContext.getString(ResourceUtils.getStringId("ky_country"));
        switch (country) {
            // Example: for "+84" the first two service labels get 13sp and the third 10sp with
            // 10px top and bottom padding; feature labels get 6sp and the unlock button 8sp.
            case "+84":
                tvService1.setTextSize(13);
                tvService2.setTextSize(13);
                tvService3.setTextSize(10);
                tvService3.setPadding(0, 10, 0, 10);
                tvFeature1.setTextSize(6);
                tvFeature2.setTextSize(6);
                tvFeature3.setTextSize(6);
                tvFeature4.setTextSize(6);
                unlockVipButton.setTextSize(8);
                break;
            // Same as "+84" except the service labels, which get 16, 16 and 12sp.
            case "+971":
                tvService1.setTextSize(16);
                tvService2.setTextSize(16);
                tvService3.setTextSize(12);
                tvService3.setPadding(0, 10, 0, 10);
                tvFeature1.setTextSize(6);
                tvFeature2.setTextSize(6);
                tvFeature3.setTextSize(6);
                tvFeature4.setTextSize(6);
                unlockVipButton.setTextSize(8);
                break;
        }
    }
    
    @Override
    public void fillViewHolder(ViewGroup container) {
        // A fixed width and the long height from dimension resources size the offer panel.
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
        
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_vip_hint_fragment"));
        container.addView(rootView, layoutParams);
        initView();
    }
    
    public void initView() {
        // The bean is read before any contact screen is opened so it can be passed on.
        if (getArguments() != null) {
            kfBean = (VipKfBean) getArguments().getSerializable("bean");
        }
        
        // Once unlock has been pressed, the contact list is pushed at once; the rest of this
        // method still binds the offer screen beneath it.
        if (UserInfoOperateUtil.getVipClick()) {
            VipContactFragment vipContactFragment = VipContactFragment.newInstance(mSupportDialog);
            vipContactFragment.setKfBean(kfBean);
            start(vipContactFragment);
        }
        
        rootView.findViewById(ResourceUtils.getViewId("unlock_vip")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("uncheck_7day")).setOnClickListener(this);
        checkbox = rootView.findViewById(ResourceUtils.getViewId("img_uncheck_7day"));
        checkbox.setOnClickListener(this);
        bindViews();
        
        try {
            // Example: a stored expiry read at any earlier time selects the checkbox; once the
            // current time reaches it, the box stays unchecked and the stored text is left as it
            // is. Text that doesn't parse as a long ends in the empty catch.
            if (!TextUtils.isEmpty(UserInfoOperateUtil.getVipTime())) {
                Long trialExpiry = Long.parseLong(UserInfoOperateUtil.getVipTime());
                if (System.currentTimeMillis() < trialExpiry) {
                    checkbox.setSelected(true);
                    trialActive = true;
                }
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("unlock_vip")) {
            // The flag is saved before the contacts open, so later visits go straight to them from
            // initView.
            UserInfoOperateUtil.saveVipClick(true);
            VipContactFragment vipContactFragment = VipContactFragment.newInstance(mSupportDialog);
            vipContactFragment.setKfBean(kfBean);
            start(vipContactFragment);
        } else if (v.getId() == ResourceUtils.getViewId("uncheck_7day")) {
            // Switching on stores a fresh seven-day expiry; switching off stores an empty string,
            // which initView treats as no trial.
            if (!trialActive) {
                checkbox.setSelected(true);
                trialActive = true;
                saveTrialExpiry();
            } else {
                checkbox.setSelected(false);
                trialActive = false;
                UserInfoOperateUtil.saveVipTime("");
            }
        }
    }
}
