/*
 * Shows one of two agreement texts taken from SDKSetUtils in a fixed-size dialog page, chosen by
 * the type argument that newInstance stores. fillViewHolder inflates the layout, adds it at the
 * sizes given by the ky_dialog_width and ky_dialog_height_long dimension resources, and then calls
 * initView. initView sets the title and body text for the type and wires the back button, which
 * pops this page.
 */
package app.ui.protocol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * 用户协议
 */

public class UserProtocolFragment extends SupportBaseFragment implements View.OnClickListener {

    View contentView;


    public UserProtocolFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static UserProtocolFragment newInstance(ISupportDialog dialog, int type) {
        UserProtocolFragment fragment = new UserProtocolFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);  //1为隐私协议  其他为用户协议
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_protocol_detail"));
        // Both sizes are dimension resources converted to pixels, so the page size does not depend
        // on the length of the text.
        int width=mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height= mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        container.addView(contentView, layoutParams);
        initView();
    }

    /**
     * All setup sits inside the arguments check; with no arguments, the title and text keep their
     * layout values and back gets no listener.
     */
    public void initView() {
        if (getArguments() != null) {
            // A missing type reads as 0, which takes the user-agreement branch.
            int type = getArguments().getInt("type", 0);
            TextView tv_content = contentView.findViewById(ResourceUtils.getViewId("ky_text_content"));
            contentView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
            TextView tv_title_name = contentView.findViewById(ResourceUtils.getViewId("ky_text_title"));
            if (type == 1) {
                tv_title_name.setText(ResourceUtils.getStringId("ky_xieyi_4"));
                tv_content.setText(SDKSetUtils.getUserPrivacyProtocol());
            } else {
                tv_title_name.setText(ResourceUtils.getStringId("ky_xieyi_2"));
                tv_content.setText(SDKSetUtils.getUserProtocol());
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }
}
