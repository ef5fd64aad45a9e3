/*
 * Keeps a fixed set of HTTP helper tags and answers whether a given tag belongs to it. The private
 * constructor fills the set once, nothing in this class changes it afterwards, and callers reach
 * it through the shared instance from getInstance.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.ArrayList;
import java.util.List;

public class EntryUtils {
    /**
     * Created on the first getInstance call; the field is public and non-final, so other code can
     * also assign it.
     */
    public static EntryUtils mInstance;
    /**
     * The constructor fills it with eleven tags; lookups use List.contains, so their order does
     * not matter.
     */
    private List<Enum> mLists = new ArrayList<>();
    private EntryUtils(){
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Set_Pwd);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Mobile_Bind);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Bind);
        mLists.add(HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone);
    }
    public static EntryUtils getInstance(){
        if (null == mInstance){
            mInstance = new EntryUtils();
        }
        return mInstance;
    }

    /**
     * A null tag, or any tag not added in the constructor, returns false.
     */
    public boolean isNeedEntry(HttpInterfaceConfig.HttpHelperTag tag){
        if (null != mLists && mLists.contains(tag)){
            return true;
        }
        return false;
    }

}
