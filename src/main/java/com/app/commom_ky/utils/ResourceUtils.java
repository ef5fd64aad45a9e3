/*
 * Looks up resource IDs by name and type through getIdentifier, using the package of
 * CommonPartyInit.mContext. Each method returns 0 when that context is null, and getIdentifier
 * also returns 0 for an unknown name. Lookups therefore only work once mContext has been assigned,
 * and callers should treat 0 as not found.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.CommonPartyInit;

public class ResourceUtils {
    public static int getViewId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"id",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    public static int getDrawableId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"drawable",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    public static int getLayoutId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"layout",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    public static int getStringId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"string",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    public static int getColorId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"color",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    /**
     * When SCREEN_ORIENTATION is anything other than "0", three dimen names map to their "_v"
     * variants and the rest are unchanged.
     */
    public static int getDimenId(String name){
        if(CommonPartyInit.mContext != null){
            // The orientation parameter is read again on every call; it is not cached.
            String screen = MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "SCREEN_ORIENTATION");
            if(screen.equals("0")){
                return CommonPartyInit.mContext.getResources().getIdentifier(name,"dimen",CommonPartyInit.mContext.getPackageName());
            }else{
                //竖屏
                String tempName = name;
                if(tempName.equals("ky_dialog_width")){
                    tempName = "ky_dialog_width_v";
                }else if(tempName.equals("ky_user_center_edage")){
                    tempName = "ky_user_center_edage_v";
                }else if(tempName.equals("ky_btn_small_width")){
                    tempName = "ky_btn_small_width_v";
                }
                // If the "_v" dimen is not defined, the result is 0; there is no fallback to the
                // base name.
                return CommonPartyInit.mContext.getResources().getIdentifier(tempName,"dimen",CommonPartyInit.mContext.getPackageName());
            }
        }
        return 0;
    }
    public static int getStyleId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"style",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    /**
     * This returns the array resource's ID, not its contents, so the caller still has to load the
     * array through Resources.
     */
    public static int getArray(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"array",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
    public static int getMipmapId(String name){
        if(CommonPartyInit.mContext != null){
            return CommonPartyInit.mContext.getResources().getIdentifier(name,"mipmap",CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

}
