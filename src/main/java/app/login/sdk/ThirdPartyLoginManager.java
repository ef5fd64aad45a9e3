/*
 * Starts third-party sign-in through the Facebook, Google, LINE and Twitter SDKs. Each outcome
 * goes to one LoginListener as a JSON string of tokens, a cancel, or a failure message. login
 * stores the Activity, tag and listener in the singleton and launches that provider's flow. Google
 * and LINE start activities for result with request codes 10002 and 10003, while Facebook and
 * Twitter go through their SDK clients. The host Activity must forward its onActivityResult here,
 * where the stored tag and the request code pick the handler. Because this state sits in one
 * shared instance, a new login call replaces the listener and tag of any flow still pending.
 */
package app.login.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.app.commom_ky.utils.MetaUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:第三方登录工具
 *
 */

public class ThirdPartyLoginManager {
    private static ThirdPartyLoginManager instance;
    /**
     * Receives every outcome. It is replaced on each login call, so only the most recent caller is
     * notified.
     */
    private LoginListener listener;
    /**
     * Created fresh for each Facebook login. It is fed every activity result whose request code
     * matches none of the explicit branches in onActivityResult.
     */
    private CallbackManager callbackManager;
    private TwitterAuthClient twitterAuthClient; // twitter登录辅助类
    private Activity activity;
    /**
     * Tag of the flow in progress. It gates onActivityResult and is echoed back to the listener in
     * onSuccess.
     */
    private LoginTag loginTag;
    private String lineChannelId = "";

    /**
     * Shared Facebook callback, registered with each new CallbackManager in login.
     */
    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject json = new JSONObject();
                // The success JSON holds accessToken and userID taken from the Facebook access
                // token.
                try {
                    json.put("accessToken", loginResult.getAccessToken().getToken());
                    json.put("userID", loginResult.getAccessToken().getUserId());
                    listener.onSuccess(json.toString(), loginTag);
                } catch (JSONException e) {
                    listener.onFailure("facebook login fail");
                    e.printStackTrace();
                }
            } else {
                listener.onFailure("facebook login fail");
            }
        }

        @Override
        public void onCancel() {
            // A cancel is still reported as success when the SDK holds an unexpired current token,
            // using the same JSON shape as onSuccess. The listener gets onCancel only when there
            // is no token or it has expired.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                JSONObject json = new JSONObject();
                try {
                    json.put("accessToken", accessToken.getToken());
                    json.put("userID", accessToken.getUserId());
                    listener.onSuccess(json.toString(), loginTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onCancel();
                }
            } else {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }

        @Override
        public void onError(FacebookException error) {
            // An authorization error logs out an existing Facebook session before the failure is
            // reported, so the next attempt starts without it.
            if (error instanceof FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }
            if (listener != null) {
                listener.onFailure(error.toString());
            }
        }
    };

    private ThirdPartyLoginManager() {

    }

    /**
     * Lazily creates the single instance. The second check inside the class lock stops two
     * concurrent first calls from each creating one.
     */
    public static ThirdPartyLoginManager getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分管第三方登录
     */
    public void login(Activity activity, LoginTag loginTag, LoginListener loginListener) {
        // These fields are set before the switch because the SDK callbacks and onActivityResult,
        // which run later, read them.
        this.listener = loginListener;
        this.loginTag = loginTag;
        this.activity = activity;
        switch (loginTag) {
            case Login_Tag_Naver:
                break;
            case Login_Tag_FaceBook:
                // Clearing the current token here means onCancel can report success only for a
                // token obtained during this flow.
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
                // A new CallbackManager is made for each login. registerCallback attaches the
                // shared facebookCallback, and onActivityResult forwards results to this manager.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                // Requests the public_profile, user_gender and email read permissions.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_gender", "email"));
                break;
            case Login_Tag_Google:
                // Without a server client ID no ID token can be requested. The method then returns
                // after logging, and the listener is never called.
                String serverClientId = MetaUtils.getGoogleServerClientId(activity);
                if (serverClientId.isEmpty()){
                    Log.e("KyLoginApi","请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    return;
                }
                // Requests email, user ID and an ID token for the server client ID, and
                // handleGoogleResult later puts the ID and the ID token into the JSON.
                GoogleSignInOptions options = new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(serverClientId)
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, options);
                googleSignInClient.signOut();
                Intent googleSignInIntent = googleSignInClient.getSignInIntent();
                // The result comes back through onActivityResult with request code 10002.
                activity.startActivityForResult(googleSignInIntent, 10002);
                break;
            case Login_Tag_Line:
                startLineLogin();
                break;
            case Login_Tag_Twitter:
                initTwitterLogin();
                break;
        }
    }

    /**
     * twitter初始化并发起授权
     */
    public void initTwitterLogin() {
        // Twitter is initialised again on every login, with the API key and secret read from
        // metadata and logging at debug level.
        TwitterConfig config = new TwitterConfig.Builder(activity)
                .logger(new DefaultLogger(Log.DEBUG))//log at debug level
                .twitterAuthConfig(new TwitterAuthConfig(MetaUtils.getSolmeraParam(activity, "twitter_apikey")
                        , MetaUtils.getSolmeraParam(activity, "twitter_sercet")))
                .debug(true)//enable debug mode
                .build();
        //finally initialize twitter with created configs
        Twitter.initialize(config);
        twitterAuthClient = new TwitterAuthClient();
        // authorize launches the Twitter flow. Its result reaches this callback only after the
        // host Activity forwards onActivityResult, which handleTwitterResult passes to this
        // client.
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken authToken = result.data.getAuthToken();
                JSONObject json = new JSONObject();
                try {
                    // The success JSON carries the token, the token secret, the user name and the
                    // numeric user ID converted to a string.
                    json.put("authToken", authToken.token);
                    json.put("authTokenSecret", authToken.secret);
                    json.put("userName", result.data.getUserName());
                    json.put("userId", result.data.getUserId() + "");
                    listener.onSuccess(json.toString(), loginTag);
                } catch (JSONException e) {
                    listener.onFailure("twitter login fail");
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(TwitterException exception) {
                listener.onFailure("twitter login fail");
            }
        });
    }

    /**
     * 开启line登录功能
     */
    private void startLineLogin() {
        // The channel ID is read from app metadata each time a LINE login starts.
        lineChannelId = MetaUtils.getLineChannelId(activity);
        Intent loginIntent;
        // When the package named here is installed, the login intent goes through that app.
        // Otherwise the SDK's flow without app authentication is used, and both ask only for the
        // PROFILE scope.
        if (isPackageInstalled(activity, "jp.naver.line.android")) {
            loginIntent = LineLoginApi.getLoginIntent(activity, lineChannelId, new LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE))
                    .build());
        } else {
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(activity, lineChannelId, new LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE))
                    .build());
        }
        // Returns through onActivityResult with request code 10003.
        activity.startActivityForResult(loginIntent, 10003);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless a login has set one of these tags. Login_Tag_Naver, or no
        // login yet (a null tag), stops here.
        if (loginTag == LoginTag.Login_Tag_Google
                || loginTag == LoginTag.Login_Tag_FaceBook
                || loginTag == LoginTag.Login_Tag_Line
                || loginTag == LoginTag.Login_Tag_HuaWei
                || loginTag == LoginTag.Login_Tag_Twitter) {
            // A null intent for the Google request code is dropped without notifying the listener.
            if (requestCode == 10002) { // google
                if (data != null) {
                    GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleResult(signInResult);
                }
            } else if (requestCode == 10003) { // line
                handleLineResult(data);
            } else if (requestCode == 10004) { // 华为
            } else if (requestCode == 140) { // twitter
                // Request code 140 is handed to the Twitter client.
                handleTwitterResult(requestCode, resultCode, data);
            } else {
                // Any other request code goes to the Facebook CallbackManager, if one has been
                // created.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public enum LoginTag {
        Login_Tag_Naver, Login_Tag_FaceBook, Login_Tag_Google, Login_Tag_Line, Login_Tag_Twitter, Login_Tag_HuaWei
    }

    /**
     * 探测是否安装指定的应用
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        // A null name is reported as not installed without querying the package manager.
        if (packageName == null) {
            return false;
        }
        try {
            // Presence is tested by looking up application info with the GET_UNINSTALLED_PACKAGES
            // flag. Any exception, including a name that is not found, gives false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 处理google登录相应
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        // Success needs both a successful result and a non-null account.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userID", acct.getId());
                    json.put("idToken", acct.getIdToken());
                    listener.onSuccess(json.toString(), loginTag);
                } catch (JSONException e) {
                    listener.onFailure("google login fail");
                    e.printStackTrace();
                }
            } else {
                listener.onFailure("google login fail");
            }
        } else {
            // Either cancel status code, the generic RESULT_CANCELED or SIGN_IN_CANCELLED, becomes
            // onCancel. Any other status is reported as a failure.
            if (result.getStatus().getStatusCode() == Status.RESULT_CANCELED.getStatusCode() || result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                listener.onCancel();
            } else {
                listener.onFailure("google login fail");
            }
        }
    }

    /**
     * twitter登录处理相应结果
     */
    private void handleTwitterResult(int requestCode, int resultCode, Intent data) {
        // When no Twitter client exists because initTwitterLogin never ran, a result with request
        // code 140 is reported as a failure.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            listener.onFailure("twitter login fail");
        }
    }

    /**
     * 处理line登录处理结果
     */
    private void handleLineResult(Intent data) {
        LineLoginResult lineLoginResult = LineLoginApi.getLoginResultFromIntent(data);
        // SUCCESS sends only the access token string. CANCEL maps to onCancel, and every other
        // response code maps to a failure.
        switch (lineLoginResult.getResponseCode()) {
            case SUCCESS:
                JSONObject json = new JSONObject();
                String accessToken = lineLoginResult.getLineCredential().getAccessToken().getTokenString();
                try {
                    json.put("accessToken", accessToken);
                    listener.onSuccess(json.toString(), loginTag);
                } catch (JSONException e) {
                    listener.onFailure(e.toString());
                    e.printStackTrace();
                }
                break;
            case CANCEL:
                listener.onCancel();
                break;
            default:
                listener.onFailure("line login fail");
        }
    }

    /**
     * The token string is the JSON built for each provider, so its keys differ: accessToken and
     * userID for Facebook, userID and idToken for Google, accessToken for LINE, and authToken,
     * authTokenSecret, userName and userId for Twitter.
     */
    public interface LoginListener {
        void onSuccess(String token, LoginTag loginTag);

        void onCancel();

        void onFailure(String reason);
    }
}
