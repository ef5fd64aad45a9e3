/*
 * Shows the VIP customer-service contacts in the dialog as a list and copies the text handed to
 * its copy callback to the clipboard, with a toast. The contact data comes from setKfBean, which
 * must run before fillViewHolder, since initView hands the bean to VipKfListAdapter when it builds
 * the list. Label sizes are adjusted for two country codes read from a string resource, and the
 * background area closes the whole dialog.
 */
package app.support.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom_new.adapter.VipKfListAdapter;

public class VipContactFragment extends SupportBaseFragment implements View.OnClickListener {
    
    RecyclerView contactList;
    /**
     * Stays null unless setKfBean runs before the view is built; the adapter gets whatever value
     * it holds at that moment.
     */
    VipKfBean kfBean = null;
    View rootView;
    TextView tvService1, tvService2, tvService3;
    
    public VipContactFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }
    
    /**
     * Apply country-specific text size for customer service labels
     */
    private void applyCountryTextSize() {
        tvService1 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_1"));
        tvService2 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_2"));
        tvService3 = rootView.findViewById(ResourceUtils.getViewId("vip_gs_3"));
        
        // The code comes from a string resource on the shared application context; codes other
        // than the two cases below keep the layout's sizes.
        String country = CommonPartyInit.mContext.getString(ResourceUtils.getStringId("ky_country"));
        switch (country) {
            // Both listed codes use the same sizes, in sp as TextView.setTextSize takes them: 16
            // for the first two labels and 12 for the third.
            case "+84":
                tvService1.setTextSize(16);
                tvService2.setTextSize(16);
                tvService3.setTextSize(12);
                break;
            case "+971":
                tvService1.setTextSize(16);
                tvService2.setTextSize(16);
                tvService3.setTextSize(12);
                break;
        }
    }
    
    @Override
    public void fillViewHolder(ViewGroup container) {
        // Width and height come from dimension resources and are passed as layout params, so the
        // VIP panel gets a fixed pixel size instead of the layout's own.
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width_vip"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_vip"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
        
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext,
                ResourceUtils.getLayoutId("ky_vip_fragment"));
        container.addView(rootView, layoutParams);
        initView();
    }
    
    public void initView() {
        rootView.findViewById(ResourceUtils.getViewId("rl_black")).setOnClickListener(this);
        
        contactList = rootView.findViewById(ResourceUtils.getViewId("ky_vip_kf"));
        contactList.setLayoutManager(new LinearLayoutManager(mContext));
        
        contactList.setAdapter(new VipKfListAdapter(kfBean, new OnContactCopyListener() {
            @Override
            public void onCopy(String content) {
                try {
                    // Example: copying "12345" puts it on the clipboard under the label "Label"
                    // and shows "12345" followed by the vip_copy text; a zero resource id leaves
                    // the suffix out. Any exception ends the copy with no toast.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Label", content);
                    cm.setPrimaryClip(data);
                    int resId = ResourceUtils.getStringId("vip_copy");
                    if (resId != 0) {
                        String copyText = mContext.getString(resId);
                        showToast(content + copyText);
                    } else {
                        showToast(content);
                    }
                } catch (Exception e) {
                }
            }
        }));
        
        applyCountryTextSize();
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("rl_black")) {
            // Closes the whole support dialog, not just this screen.
            mSupportDialog.onDialogDismiss();
        }
    }
    
    public static VipContactFragment newInstance(ISupportDialog dialog) {
        return new VipContactFragment(dialog);
    }
    
    public void setKfBean(VipKfBean bean) {
        this.kfBean = bean;
    }
    
    /**
     * Handed to VipKfListAdapter; onCopy receives the text to put on the clipboard.
     */
    public interface OnContactCopyListener {
        void onCopy(String content);
    }
}
