// Stand-in for the SDK's game server (a game's server is not rebuilt): the endpoints. One dispatch table
// maps each path the client calls to a handler. Accounts, tokens, verify codes, orders and feedback live
// in memory; every answer is computed from the request and that state. Replies use the shapes the
// client's beans read: {"code","msg","data"} (0/8/4 = success), the real-name service {"error_code",
// "message","data"}.
package sdkserver;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdkserver.SdkServer.Reply;
import sdkserver.SdkServer.Req;

final class SdkApi {
    private static final String USER = "https://user.sdkhost.example";
    private static final String PAY = "https://pay.sdkhost.example/pay";
    // the pay keys the client signs with (PayPresenter)
    private static final String GOOGLE_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY", MYCARD_KEY = "YOUR_MYCARD_CHECK_PAY_KEY";
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final long DELETE_COOL_DOWN = 7 * 24 * 3600 * 1000L;
    // third-party channel -> {platform, account_type}, as ThirdPartyLoginPresenter numbers them
    private static final Map<String, String[]> CHANNELS = Map.of("6", new String[]{"google", "40"},
            "7", new String[]{"facebook", "50"}, "9", new String[]{"naver", "60"}, "10", new String[]{"line", "70"},
            "11", new String[]{"twitter", "80"}, "13", new String[]{"huawei", "140"});

    private interface H {
        Object on(Req r);
    }

    /** An error answer: a code other than 0/8/4 and the message the client shows. */
    private static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static final class Account {
        String id, username, type, pass = "", email = "", mobile = "", zone = "", device = "", accessToken = "";
        boolean guest;
        long deleteAt;
        double paid;
        final Map<String, String> thirds = new LinkedHashMap<>();
        final Map<String, String> role = new LinkedHashMap<>();
    }

    private static final class Order {
        String id, userId, product, amount, kind, state = "created", gpaOrder = "", token = "";
        Map<String, String> request;
    }

    private static final class Feedback {
        String id, userId, type, content, picId;
        long time;
        String status = "0";
        boolean unread;
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    private final Map<String, H> routes = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> authTokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Feedback> feedback = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Integer> loginErrors = new HashMap<>();
    private final Map<String, String> realNames = new HashMap<>();
    private final Set<String> activated = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 100000, nextOrder, nextFeedback, nextPic;

    SdkApi() {
        // config
        routes.put("/sdk/config/sdkInit", this::sdkInit);
        routes.put("/sdk/active", r -> ok(m("device_id", r.get("device_id", "equip"),
                "first", activated.add(r.get("device_id", "equip")) ? "1" : "0")));
        routes.put("/sdk/config/europe", this::europe);
        routes.put("/sdk/config/appIteration", this::appIteration);
        routes.put("/sdk/config/agreement", this::agreement);
        routes.put("/sdk/config/pay", r -> ok(m("items", List.of(m("type", "google"), m("type", "mycard"), m("type", "razer")))));
        routes.put("/sdk/config/moduleList", this::moduleList);
        // login
        routes.put("/sdk/account/loginAccount", this::login);
        routes.put("/sdk/account/regEmail", this::register);
        routes.put("/sdk/guest/login", this::guestLogin);
        routes.put("/sdk/account/loginCode", this::phoneLogin);
        routes.put("/sdk/account/userInfo", r -> ok(bean(need(r), r.get("token"), false)));
        routes.put("/third/authorize", this::thirdLogin);
        routes.put("/sdk/account/logout", r -> ok(m("user_id", tokens.containsKey(r.get("token")) ? tokens.remove(r.get("token")).id : "")));
        // verify codes
        routes.put("/sdk/account/code", r -> sendCode(r, true));
        routes.put("/sdk/email/sendCode", r -> sendCode(r, false));
        routes.put("/sdk/account/checkCode", r -> checkCode(r, true));
        routes.put("/sdk/email/checkCode", r -> checkCode(r, false));
        // binding and guest upgrade
        routes.put("/sdk/account/bindAccount", r -> bindAccount(r, false));
        routes.put("/sdk/guest/upgradeToAccount", r -> bindAccount(r, true));
        routes.put("/sdk/account/bindMobile", r -> bindMobile(r, false));
        routes.put("/sdk/guest/upgradeToMobile", r -> bindMobile(r, true));
        routes.put("/sdk/account/bindThirdAccount", r -> bindThird(r, false));
        routes.put("/sdk/guest/upgradeToThirdAccount", r -> bindThird(r, true));
        // passwords and lookups
        routes.put("/sdk/account/findPassByEmail", r -> findPass(r, false));
        routes.put("/sdk/account/findPassByMobile", r -> findPass(r, true));
        routes.put("/sdk/account/updatePassByOld", this::updatePass);
        routes.put("/sdk/account/createPass", this::createPass);
        routes.put("/sdk/account/checkPass", r -> {
            if (!passOk(need(r), r.get("pass", "password"))) {
                throw new Fail(1002, "The password is incorrect");
            }
            return ok(null);
        });
        routes.put("/sdk/account/bindInfo", this::bindInfo);
        routes.put("/sdk/account/getUsernameByMobile", this::byMobile);
        routes.put("/sdk/account/checkAccountExist", r -> ok(m("exist", find(r.get("mobile", "username")) != null ? "1" : "0")));
        // account deletion
        routes.put("/sdk/account/deleteInfo", r -> ok(deleteInfo(need(r))));
        routes.put("/user/delete", this::deleteOrRestore);
        // customer service
        routes.put("/sdk/account/customer/feedbackList", this::feedbackList);
        routes.put("/sdk/account/customer/feedbackList/*", r -> {
            Feedback f = own(r, r.path.substring(r.path.lastIndexOf('/') + 1));
            f.unread = false;
            return ok(detail(f));
        });
        routes.put("/sdk/account/customer/post", this::feedbackPost);
        routes.put("/sdk/account/customer/upload", this::upload);
        routes.put("/sdk/account/customer/pic/*", this::picture);
        routes.put("/sdk/account/customer/reply", this::feedbackReply);
        routes.put("/sdk/account/replyFeedback", this::feedbackReply);
        routes.put("/sdk/account/customer/replyList", r -> ok(m("items", own(r, r.get("id", "feedback_id")).replies)));
        routes.put("/sdk/account/customer/close", r -> {
            Feedback f = own(r, r.get("id", "feedback_id"));
            f.status = "2";
            return ok(detail(f));
        });
        routes.put("/sdk/faq", this::faq);
        routes.put("/sdk/feedback/type", r -> ok(m("items", List.of(m("id", "1", "name", "Account"), m("id", "2", "name", "Payment"),
                m("id", "3", "name", "Bug report"), m("id", "4", "name", "Suggestion"), m("id", "5", "name", "Other")))));
        routes.put("/sdk/account/xinxiang", this::vip);
        routes.put("/sdk/account/redDot", r -> {
            Account a = need(r);
            boolean dot = feedback.values().stream().anyMatch(f -> f.userId.equals(a.id) && f.unread);
            return ok(m("customer_service_dot", dot ? "1" : "0"));
        });
        routes.put("/sdk/account/roleLoginLog", this::roleLog);
        routes.put("/web/*", this::webPage);
        // pay on the SDK host
        routes.put("/sdk/account/zf/create", r -> createOrder(r, "google"));
        routes.put("/sdk/account/zf/check/google", this::googleSend);
        routes.put("/sdk/account/zf/check/mycard", this::webNotify);
        routes.put("/pay/getResult", r -> {
            Order o = order(r.get("order_id", "mg_order_id"));
            return ok(m("order_id", o.id, "result", o.state.equals("created") ? "0" : "1", "state", o.state));
        });
        routes.put("/pay/doPay", r -> createOrder(r, "web"));
        // pay host: py_url = https://pay.sdkhost.example/pay, picked by ?action= or by the path after it
        routes.put("pay:googleplayvicky", r -> createOrder(r, "google"));
        routes.put("pay:googleplayvickynotify", this::googleSend);
        routes.put("pay:googleplayvickycheck", this::googleCheck);
        routes.put("pay:googleplayreward", this::rewardOrder);
        routes.put("pay:/payget/mycardmgmobile", r -> createOrder(r, "mycard"));
        routes.put("pay:/payget/mycardmgnotify", this::webNotify);
        routes.put("pay:/paypost/razermgcreate", r -> createOrder(r, "razer"));
        routes.put("pay:/web", this::payPage);
        routes.put("pay:/web/pay", this::payPage);
        // real-name service
        routes.put("real:/api/v1/game/check", this::realCheck);
        routes.put("real:/realname", r -> {
            if (!r.get("name").isEmpty()) {
                realNames.put(r.get("user_name"), r.get("name"));
            }
            // once saved the page closes itself through the app's JS hook
            return html("Real name", realNames.containsKey(r.get("user_name")) ? "Saved: " + realNames.get(r.get("user_name"))
                    + "<script>if(window.nativeHandler)nativeHandler.gmoCloseScreen()</script>"
                    : "<form method='post'><input name='user_name' type='hidden' value='" + r.get("user_name")
                    + "'><input name='name'><button>Save</button></form>");
        });
    }

    synchronized Reply handle(Req r) {
        String path = r.path.replaceFirst("^/(jpn|kor|cht|vie|th|zh_cn|en)(?=/)", "");
        String key;
        if (r.host.contains("realcheck")) {
            key = "real:" + path;
        } else if (r.host.startsWith("pay.")) {
            String sub = path.replaceFirst("^/pay", "");
            key = "pay:" + (sub.isEmpty() || sub.equals("/") ? r.get("action") : sub);
        } else if (path.matches("/(sdk/account/customer/feedbackList|sdk/account/customer/pic|web)/[^/]+")) {
            key = path.substring(0, path.lastIndexOf('/')) + "/*";
        } else {
            key = path;
        }
        H h = routes.get(key);
        if (h == null) {
            System.out.println("[server]   -> 404 " + key);
            return json(404, m("code", 404, "msg", "Not found: " + r.path));
        }
        try {
            if (!key.contains(":") && !key.endsWith("/pic/*") && !key.startsWith("/web/")) {
                checkSign(r);
            }
            Object out = h.on(r);
            return out instanceof Reply ? (Reply) out : json(200, out);
        } catch (Fail f) {
            System.out.println("[server]   -> " + f.code + " " + f.getMessage());
            return json(200, key.startsWith("real:") ? m("error_code", f.code, "message", f.getMessage())
                    : m("code", f.code, "msg", f.getMessage(), "data", f.data));
        }
    }

    /** sign = SignUtils over every other field, as AppCompatRepository makes it. */
    private void checkSign(Req r) {
        Map<String, String> rest = new HashMap<>(r.p);
        String sign = rest.remove("sign");
        if (sign == null || !sign.equalsIgnoreCase(SignUtils.getSignParams(rest))) {
            throw new Fail(9001, "Signature check failed");
        }
    }

    // ---------------------------------------------------------------- config

    private Object sdkInit(Req r) {
        String appid = r.get("appid");
        String gameId = envelope(r.get("__hw")).getOrDefault("game_id", appid);
        Map<String, Object> share = new LinkedHashMap<>();
        for (String p : new String[]{"facebook", "google", "line", "twitter", "huawei"}) {
            share.put(p, m("appid", p + "-app-" + appid, "oauth_callback", USER + "/third/callback/" + p));
        }
        List<Object> logins = new ArrayList<>();
        for (String t : new String[]{"account", "google", "facebook", "line", "twitter"}) {
            logins.add(m("type", t));
        }
        String[][] items = {{"1", "User center", ""}, {"2", "Customer service", ""}, {"3", "Gift", USER + "/web/gift"},
                {"4", "Event", USER + "/web/event"}, {"5", "Community", USER + "/web/community"}, {"6", "VIP service", ""}};
        List<Object> panel = new ArrayList<>();
        for (String[] i : items) {
            panel.add(m("id", i[0], "display", "1", "icon", "", "name", i[1], "url", i[2]));
        }
        return ok(m("switch_bind_mobile", "0", "switch_upgrade_account", "1", "switch_suggest_set_password", "0",
                "screen_orientation", "0", "client_id", "client-" + appid, "game_id", gameId, "sw_protocol", 1,
                "share", share, "game_event_share", m("event_id", "1", "url", USER + "/web/invite"),
                "notice", m("mobile", m("realname_notice_text", "Please complete your real-name information.",
                        "realname_normal_notice_text", "Real-name information is required before paying.",
                        "login_notice_text", "Bind a phone number to keep your account safe.", "login_notice_enable", 0,
                        "upgradeaccount_notice_text", "Upgrade your guest account to keep your progress.",
                        "set_password_notice_text", "Set a password to log in on other devices.",
                        "suspension_notice_enable", 0, "suspension_notice_text", "", "suspension_notice_url", "")),
                "support_login_type", logins, "float_panel", m("display", "1", "items", panel),
                "py_currency", "USD", "py_sdk_server", 1, "py_resource_id", "res-" + appid, "py_url", PAY,
                "py_server_callback", PAY + "/notify"));
    }

    private Object europe(Req r) {
        boolean panel = "1".equals(System.getProperty("sdkserver.privacy_panel"));
        return ok(m("privacy_panel", panel ? "1" : "0", "privacy_title", "Your privacy",
                "privacy_text", "We and our partners use device identifiers to measure ads and improve the game. "
                        + "Choose Accept to allow this, or Reject to refuse. You can change this later in the settings."));
    }

    private Object appIteration(Req r) {
        String current = r.get("app_version");
        String up = System.getProperty("sdkserver.upgrade", "");
        String ver = up.matches("\\d+(\\.\\d+)*") ? up : up.isEmpty() ? current : bump(current);
        boolean newer = !up.isEmpty();
        int code = 0;
        for (String part : ver.split("\\.")) {
            code = code * 100 + (part.matches("\\d{1,4}") ? Integer.parseInt(part) : 0);
        }
        return ok(m("appid", r.get("appid"), "project_id", r.get("appid"), "ver_code", String.valueOf(newer ? code : 0), "ver_name", ver,
                "type", newer ? "1" : "0", "iteration_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                "url", newer ? "https://play.google.com/store/apps/details?id=" + r.get("package_name") : "",
                "content", newer ? "Version " + ver + " is available (you have " + current + ")." : "",
                "is_force", "force".equals(up) ? "1" : "0", "title", newer ? "New version" : ""));
    }

    private Object agreement(Req r) {
        String app = "app " + r.get("appid");
        return ok(m("user_privacy_protocol", "Privacy policy of " + app + ": we keep your account data only to run the game.",
                "user_protocol", "User agreement of " + app + ": play fair and keep your account to yourself.",
                "user_subscribe_service", "Subscription terms of " + app + ": subscriptions renew until cancelled in Google Play."));
    }

    private Object moduleList(Req r) {
        Account a = need(r);
        List<Object> bound = new ArrayList<>();
        if (!a.email.isEmpty()) {
            bound.add(m("type", "bind_email"));
        }
        if (!a.mobile.isEmpty()) {
            bound.add(m("type", "bind_mobile"));
        }
        a.thirds.keySet().forEach(c -> bound.add(m("type", "bind_" + CHANNELS.get(c)[0])));
        return ok(m("auth_token", authToken(a), "fb_user_modules", bound));
    }

    // ---------------------------------------------------------------- login

    private Object login(Req r) {
        String name = r.get("username", "email", "account");
        String pass = r.get("pass", "password");
        if (name.isEmpty() || pass.isEmpty()) {
            throw new Fail(1, "Please enter the account and the password");
        }
        Account a = find(name);
        if (a == null) {
            throw new Fail(1001, "Account does not exist");
        }
        if (!passOk(a, pass)) {
            int n = loginErrors.merge(name.toLowerCase(), 1, Integer::sum);
            throw new Fail(1002, "Incorrect account or password", m("error_time", n, "show_validate", n >= 3 ? "1" : "0"));
        }
        loginErrors.remove(name.toLowerCase());
        return ok(session(a, false));
    }

    private Object register(Req r) {
        String name = r.get("username", "email", "account");
        String pass = r.get("pass", "password");
        if (name.isEmpty() || pass.isEmpty()) {
            throw new Fail(1, "Please enter the account and the password");
        }
        if (find(name) != null) {
            throw new Fail(1003, "Account already exists");
        }
        if (!r.get("code").isEmpty()) {
            useCode(name, r.get("code"));
        }
        Account a = newAccount("10", name, r);
        a.email = name.contains("@") ? name : "";
        a.pass = hashOf(pass);
        return ok(session(a, true));
    }

    private Object guestLogin(Req r) {
        String device = r.get("equip", "device_id");
        if (device.isEmpty()) {
            throw new Fail(1, "Missing device id");
        }
        Account a = accounts.stream().filter(x -> x.guest && x.device.equals(device)).findFirst().orElse(null);
        boolean created = a == null;
        if (created) {
            a = newAccount("0", null, r);
            a.username = "Guest" + a.id;
            a.guest = true;
        }
        return ok(session(a, created));
    }

    private Object phoneLogin(Req r) {
        String mobile = r.get("mobile", "phone");
        if (mobile.isEmpty()) {
            throw new Fail(1, "Please enter the phone number");
        }
        useCode(mobile, r.get("code"));
        Account a = find(mobile);
        boolean created = a == null;
        if (created) {
            a = newAccount("20", mobile, r);
            a.mobile = mobile;
            a.zone = r.get("zone", "area");
        }
        return ok(session(a, created));
    }

    private Object thirdLogin(Req r) {
        String channel = r.get("channel");
        String id = identity(r.get("auth_info", "access_token", "token_third"));
        if (!CHANNELS.containsKey(channel) || id.isEmpty()) {
            throw new Fail(1007, "Third-party authorization failed");
        }
        Account a = byThird(channel, id);
        boolean created = a == null;
        if (created) {
            a = newAccount(CHANNELS.get(channel)[1], null, r);
            a.username = CHANNELS.get(channel)[0] + "_" + MD5Utils.MD5(id).substring(0, 8);
            a.thirds.put(channel, id);
        }
        return ok(session(a, created));
    }

    // ---------------------------------------------------------------- verify codes

    private Object sendCode(Req r, boolean phone) {
        Account byAuth = authTokens.get(r.get("auth_token"));
        String target = phone ? r.get("mobile", "phone") : r.get("username", "email");
        if (target.isEmpty() && byAuth != null) {
            target = phone ? byAuth.mobile : byAuth.email;
        }
        if (target.isEmpty()) {
            throw new Fail(1, phone ? "Please enter the phone number" : "Please enter the email");
        }
        if ("3".equals(r.get("type"))) {
            // find password: the code goes only to the account's own address
            Account a = byAuth != null ? byAuth : find(target);
            if (a == null || !(target.equalsIgnoreCase(a.email) || target.equals(a.mobile) || target.equalsIgnoreCase(a.username))) {
                throw new Fail(1001, phone ? "No account is bound to this phone number" : "No account is bound to this email");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target.toLowerCase(), new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[server] code for " + target + ": " + code);
        return ok(m("expire", String.valueOf(CODE_TTL / 1000)));
    }

    private Object checkCode(Req r, boolean phone) {
        Account byAuth = authTokens.get(r.get("auth_token"));
        String target = phone ? r.get("mobile", "phone") : r.get("username", "email");
        if (target.isEmpty() && byAuth != null) {
            target = phone ? byAuth.mobile : byAuth.email;
        }
        if (!codeOk(target, r.get("code"))) {
            throw new Fail(1005, "Incorrect or expired verification code");
        }
        return ok(null);
    }

    private boolean codeOk(String target, String code) {
        String[] c = codes.get(target.toLowerCase());
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis();
    }

    private void useCode(String target, String code) {
        if (!codeOk(target, code)) {
            throw new Fail(1005, "Incorrect or expired verification code");
        }
        codes.remove(target.toLowerCase());
    }

    // ---------------------------------------------------------------- binding

    private Object bindAccount(Req r, boolean upgrade) {
        Account a = need(r);
        String name = r.get("username", "email");
        String pass = r.get("pass", "password");
        if (name.isEmpty() || pass.isEmpty()) {
            throw new Fail(1, "Please enter the account and the password");
        }
        Account other = find(name);
        if (other != null && other != a) {
            throw new Fail(1003, "Account already exists");
        }
        if (!r.get("code").isEmpty()) {
            useCode(name, r.get("code"));
        }
        a.username = name;
        a.email = name.contains("@") ? name : a.email;
        a.pass = hashOf(pass);
        a.type = "10";
        a.guest = false;
        return ok(session(a, false));
    }

    private Object bindMobile(Req r, boolean upgrade) {
        Account a = need(r);
        String mobile = r.get("mobile", "phone");
        if (mobile.isEmpty()) {
            throw new Fail(1, "Please enter the phone number");
        }
        Account other = find(mobile);
        if (other != null && other != a) {
            throw new Fail(1006, "This phone number is already bound to another account");
        }
        useCode(mobile, r.get("code"));
        a.mobile = mobile;
        a.zone = r.get("zone", "area");
        if (upgrade || a.guest) {
            a.guest = false;
            a.type = "20";
            a.username = a.username.startsWith("Guest") ? mobile : a.username;
        }
        return ok(session(a, false));
    }

    private Object bindThird(Req r, boolean upgrade) {
        Account a = need(r);
        String channel = r.get("channel");
        String id = identity(r.get("auth_info", "access_token"));
        if (!CHANNELS.containsKey(channel) || id.isEmpty()) {
            throw new Fail(1007, "Third-party authorization failed");
        }
        if (!CHANNELS.get(channel)[0].equals(r.get("code"))) {
            // the credential is checked with the platform that code names
            throw new Fail(1007, "Third-party authorization failed: " + r.get("code") + " does not accept this credential");
        }
        Account other = byThird(channel, id);
        if (other != null && other != a) {
            throw new Fail(1006, "This " + CHANNELS.get(channel)[0] + " account is already bound to another account");
        }
        a.thirds.put(channel, id);
        if (upgrade || a.guest) {
            a.guest = false;
            a.type = CHANNELS.get(channel)[1];
        }
        return ok(session(a, false));
    }

    // ---------------------------------------------------------------- passwords, lookups, deletion

    private Object findPass(Req r, boolean phone) {
        String name = r.get("username");
        Account a = authTokens.containsKey(r.get("auth_token")) ? authTokens.get(r.get("auth_token")) : find(name);
        if (a == null || (!name.isEmpty() && find(name) != a)) {
            throw new Fail(1001, "Account does not exist");
        }
        if (r.get("pass", "password").isEmpty()) {
            throw new Fail(1, "Please enter the new password");
        }
        useCode(phone ? a.mobile : (name.isEmpty() ? a.email : name), r.get("code"));
        a.pass = hashOf(r.get("pass", "password"));
        String token = hex(16);
        tokens.put(token, a);
        return ok(m("login_code", a.id, "token", token));
    }

    private Object updatePass(Req r) {
        Account a = need(r);
        if (!passOk(a, r.get("old_pass"))) {
            throw new Fail(1002, "The old password is incorrect");
        }
        if (r.get("new_pass").isEmpty()) {
            throw new Fail(1, "Please enter the new password");
        }
        a.pass = hashOf(r.get("new_pass"));
        return ok(m("login_code", a.id, "token", r.get("token")));
    }

    private Object createPass(Req r) {
        Account a = need(r);
        if (!a.pass.isEmpty()) {
            throw new Fail(1006, "A password is already set");
        }
        if (r.get("pass", "password").isEmpty()) {
            throw new Fail(1, "Please enter the password");
        }
        a.pass = hashOf(r.get("pass", "password"));
        return ok(bean(a, r.get("token"), false));
    }

    private Object bindInfo(Req r) {
        Account a = find(r.get("username", "email"));
        if (a == null) {
            throw new Fail(1001, "Account does not exist");
        }
        return ok(m("email", a.email.isEmpty() ? a.username : a.email, "auth_token", authToken(a), "mobile", m("mobile", a.mobile)));
    }

    private Object byMobile(Req r) {
        Account a = find(r.get("mobile", "phone"));
        if (a == null || a.mobile.isEmpty()) {
            throw new Fail(1001, "No account is bound to this phone number");
        }
        return ok(m("username", a.username, "mobile", a.mobile, "auth_token", authToken(a)));
    }

    private Map<String, Object> deleteInfo(Account a) {
        long left = a.deleteAt == 0 ? 0 : Math.max(0, a.deleteAt + DELETE_COOL_DOWN - System.currentTimeMillis());
        return m("user_id", a.id, "username", a.username, "delete_account", a.deleteAt == 0 ? 0 : 1,
                "delete_cd", String.valueOf((left + 86399999L) / 86400000L), "cool_down_days", "7",
                "delete_msg", a.deleteAt == 0 ? "" : "This account will be deleted in " + (left + 86399999L) / 86400000L
                        + " day(s). Log in and restore it to keep it.",
                "content", "After you request deletion, the account is kept for 7 days and can be restored; "
                        + "after that it and its game data are removed.");
    }

    private Object deleteOrRestore(Req r) {
        Account a = need(r);
        if (!r.get("user_id").isEmpty() && !r.get("user_id").equals(a.id)) {
            throw new Fail(1004, "The account does not match the logged-in user");
        }
        String type = r.get("type");
        if (type.equals("1") || type.equalsIgnoreCase("delete")) {
            a.deleteAt = System.currentTimeMillis();
        } else if (type.equals("0") || type.equals("2") || type.equalsIgnoreCase("restore")) {
            a.deleteAt = 0;
        } else {
            throw new Fail(1, "Unknown type " + type);
        }
        System.out.println("[server] account " + a.id + (a.deleteAt == 0 ? " restored" : " scheduled for deletion"));
        return ok(bean(a, r.get("token"), false));
    }

    // ---------------------------------------------------------------- customer service

    private Object feedbackList(Req r) {
        Account a = need(r);
        int page = Math.max(1, number(r.get("page"), 1));
        int size = Math.max(1, number(r.get("page_size"), 30));
        List<Feedback> mine = new ArrayList<>();
        feedback.values().stream().filter(f -> f.userId.equals(a.id)).forEach(f -> mine.add(0, f));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            items.add(summary(mine.get(i)));
        }
        return ok(m("items", items, "total", mine.size(), "page", page, "page_size", size));
    }

    private Object feedbackPost(Req r) {
        Account a = need(r);
        String content = r.get("content");
        if (content.isEmpty()) {
            throw new Fail(1, "Please describe your problem");
        }
        String pic = r.get("pic_id");
        if (!pic.isEmpty() && !pictures.containsKey(pic)) {
            throw new Fail(1, "Unknown picture " + pic);
        }
        Feedback f = new Feedback();
        f.id = String.valueOf(++nextFeedback);
        f.userId = a.id;
        f.type = r.get("type");
        f.content = content;
        f.picId = pic;
        f.time = System.currentTimeMillis();
        f.replies.add(reply("service", "Thank you for your feedback #" + f.id + ". Our support team will answer here soon."));
        f.unread = true;
        feedback.put(f.id, f);
        return ok(m("id", f.id));
    }

    private Object feedbackReply(Req r) {
        Feedback f = own(r, r.get("id", "feedback_id"));
        if (r.get("content").isEmpty()) {
            throw new Fail(1, "Please enter a reply");
        }
        f.replies.add(reply("user", r.get("content")));
        f.status = "0";
        return ok(detail(f));
    }

    private Object upload(Req r) {
        need(r);
        byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (file == null || file.length == 0) {
            throw new Fail(1, "No file uploaded");
        }
        String id = "P" + ++nextPic;
        pictures.put(id, file);
        return ok(m("id", id, "url", USER + "/sdk/account/customer/pic/" + id));
    }

    private Object picture(Req r) {
        byte[] b = pictures.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (b == null) {
            return json(404, m("code", 404, "msg", "No such picture"));
        }
        String type = b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg"
                : b.length > 1 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png" : "application/octet-stream";
        return new Reply(200, type, b);
    }

    private Object faq(Req r) {
        String[][] all = {{"1", "I forgot my password.", "Tap 'Forgot password' on the login screen and reset it by email or phone."},
                {"2", "My purchase did not arrive.", "Restart the game; pending purchases are delivered again. If not, send us feedback."},
                {"3", "How do I keep my guest progress?", "Open the user center and upgrade the guest account by binding an email, phone or social account."},
                {"4", "How do I delete my account?", "Open the user center, choose account deletion and confirm; you can restore it within 7 days."}};
        String key = r.get("keyword", "key", "search").toLowerCase();
        List<Object> items = new ArrayList<>();
        for (String[] q : all) {
            if (key.isEmpty() || (q[1] + " " + q[2]).toLowerCase().contains(key)) {
                items.add(m("id", q[0], "question", q[1], "answer", q[2]));
            }
        }
        return ok(m("items", items));
    }

    private Object vip(Req r) {
        Account a = need(r);
        boolean enabled = a.paid >= Double.parseDouble(System.getProperty("sdkserver.vip_threshold", "0"));
        return ok(m("enabled", enabled ? "1" : "0", "paid", a.paid, "items", enabled
                ? List.of(m("type", "line", "name", "LINE", "contact", "@sdkhost-vip"),
                m("type", "email", "name", "Email", "contact", "vip@sdkhost.example"))
                : List.of()));
    }

    private Object roleLog(Req r) {
        Account a = need(r);
        for (String k : new String[]{"roleid", "role_id", "rolename", "role_name", "serverid", "server_id", "servername", "server_name", "level", "role_level"}) {
            if (!r.get(k).isEmpty()) {
                a.role.put(k, r.get(k));
            }
        }
        return ok(m("user_id", a.id, "role", a.role));
    }

    private Object webPage(Req r) {
        String page = r.path.substring(r.path.lastIndexOf('/') + 1);
        return html(page, "Role " + r.get("role_name", "role_id") + " on server " + r.get("server_name", "server_id")
                + " (user " + r.get("user_id") + ")");
    }

    // ---------------------------------------------------------------- pay

    private Object createOrder(Req r, String kind) {
        Account a = payer(r);
        String product = r.get("google_pay_id", "product_id", "pay_id");
        if (product.isEmpty() && kind.equals("google")) {
            throw new Fail(2000, "Missing product id");
        }
        String appOrder = r.get("app_order_id");
        if (r.host.startsWith("pay.") && (kind.equals("google") || kind.equals("reward"))
                && !r.get("sign").equals(MD5Utils.MD5(r.get("openuid") + appOrder + product + r.get("pay_amount") + GOOGLE_KEY))) {
            throw new Fail(9001, "Signature check failed");
        }
        if (kind.equals("mycard") && !r.get("hash").equals(MD5Utils.MD5(r.get("openuid") + appOrder + r.get("pay_amount") + MYCARD_KEY))) {
            throw new Fail(9001, "Signature check failed");
        }
        for (Order other : orders.values()) {
            if (!appOrder.isEmpty() && appOrder.equals(other.request.get("app_order_id")) && other.userId.equals(a.id)) {
                throw new Fail(2005, "Game order " + appOrder + " already has order " + other.id);
            }
        }
        Order o = new Order();
        o.id = "MG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", ++nextOrder);
        o.userId = a.id;
        o.product = product;
        o.amount = r.get("pay_amount", "amount");
        o.kind = kind;
        o.request = new LinkedHashMap<>(r.p);
        orders.put(o.id, o);
        System.out.println("[server] order " + o.id + " created (" + kind + "): " + product + " " + o.amount + " for user " + a.id);
        return payOk("success", orderData(o));
    }

    /** A new or resent Google purchase: verified, delivered once, then the client is told to consume it. */
    private Object googleSend(Req r) {
        if (r.host.startsWith("pay.") && !r.get("sign").equals(MD5Utils.MD5(r.get("order_id") + r.get("purchase_token") + GOOGLE_KEY))) {
            throw new Fail(9001, "Signature check failed");
        }
        if (r.get("type").equals("consume")) {
            return googleCheck(r);
        }
        Order o = purchase(r);
        if (r.get("type").equals("consume_send")) {
            // a purchase still owned on the device: 12 + its token, to be consumed
            throw new Fail(12, o.token);
        }
        return payOk(o.state.equals("done") ? "success" : "PurchaseFromGoogleNotConsumed", orderData(o));
    }

    /** The client consumed the purchase: the order is closed. */
    private Object googleCheck(Req r) {
        Order o = purchase(r);
        o.state = "done";
        return payOk("success", orderData(o));
    }

    private Object rewardOrder(Req r) {
        Account a = payer(r);
        String product = r.get("google_pay_id", "product_id", "pay_id");
        for (Order o : orders.values()) {
            if (o.userId.equals(a.id) && o.product.equals(product) && o.state.equals("paid")) {
                // delivered but not consumed on the device yet: code 12 + the purchase token to consume
                throw new Fail(12, o.token);
            }
        }
        return createOrder(r, "reward");
    }

    /** MyCard/web notify (also the OrderCheckUtil replay, which posts only DATA). */
    private Object webNotify(Req r) {
        String id = r.get("order_id", "mg_order_id");
        String data = r.get("DATA");
        if (id.isEmpty() && !data.isEmpty()) {
            Map<String, String> d = new HashMap<>();
            if (data.startsWith("{")) {
                new Gson().<Map<String, Object>>fromJson(data, new TypeToken<Map<String, Object>>() {}.getType())
                        .forEach((k, v) -> d.put(k, String.valueOf(v)));
            }
            id = d.getOrDefault("order_id", d.getOrDefault("FacTradeSeq", data));
        }
        Order o = order(id);
        if (r.p.containsKey("sign")) {
            Map<String, String> rest = new HashMap<>(r.p);
            if (!rest.remove("sign").equalsIgnoreCase(MD5Utils.getPayMyCardSignInfo(rest))) {
                throw new Fail(9001, "Signature check failed");
            }
        } else if (data.isEmpty()) {
            throw new Fail(9001, "Missing sign");
        }
        if (o.state.equals("created")) {
            throw new Fail(2004, "Order " + o.id + " has not been paid yet");
        }
        o.state = "done";
        return payOk("success", orderData(o));
    }

    /** The payment_url page of web orders; /web/pay is the user paying on it. */
    private Object payPage(Req r) {
        Order o = order(r.get("order_id"));
        if (r.path.endsWith("/pay") && o.state.equals("created")) {
            deliver(o, "");
        }
        return html("Pay " + o.id, o.state.equals("created")
                ? o.product + " " + o.amount + " <a href='" + PAY + "/web/pay?order_id=" + o.id + "'>Pay now</a>"
                : "Payment complete. <script>if(window.androidJs)androidJs.jsCallNative('{\"code\":0,\"msg\":\"paid\",\"order_id\":\""
                + o.id + "\"}')</script>");
    }

    /** Checks a Google purchase (originalJson + signature) against the order it was bought for. */
    private Order purchase(Req r) {
        String json = r.get("purchase_data", "original_json", "originalJson", "provider_order_id", "data");
        if (json.isEmpty()) {
            throw new Fail(2002, "Missing purchase data");
        }
        // Play's signature stand-in: Base64(SHA-256(originalJson)) (see the billing stand-in)
        if (!sha256(json).equals(r.get("signature", "purchase_signature", "check_sign"))) {
            // Google Play signs originalJson with RSA and the app's own key, and the signature is
            // checked against the app's public key, so a purchase signed by Play itself fails this
            // digest comparison.
            throw new Fail(2002, "Invalid purchase signature");
        }
        Map<String, String> p = new HashMap<>();
        new Gson().<Map<String, Object>>fromJson(json, new TypeToken<Map<String, Object>>() {}.getType())
                .forEach((k, v) -> p.put(k, String.valueOf(v)));
        String id = r.get("order_id", "mg_order_id");
        String bound = p.getOrDefault("obfuscatedProfileId", "");
        Order o = order(bound.isEmpty() ? id : bound);
        String gpa = p.getOrDefault("orderId", "");
        if (!o.product.isEmpty() && !o.product.equals(p.get("productId"))) {
            throw new Fail(2002, "The purchase is for " + p.get("productId") + ", the order for " + o.product);
        }
        String buyer = p.getOrDefault("obfuscatedAccountId", "");
        if (!buyer.isEmpty() && !buyer.equals(o.userId)) {
            throw new Fail(2002, "The purchase was made by another account");
        }
        for (Order other : orders.values()) {
            if (other != o && other.gpaOrder.equals(gpa)) {
                throw new Fail(2003, "This purchase was already used for order " + other.id);
            }
        }
        if (!o.gpaOrder.isEmpty() && !o.gpaOrder.equals(gpa)) {
            throw new Fail(2003, "Order " + o.id + " was already paid by another purchase");
        }
        if (o.state.equals("created")) {
            o.token = p.getOrDefault("purchaseToken", "");
            deliver(o, gpa);
        }
        return o;
    }

    private void deliver(Order o, String gpa) {
        o.state = "paid";
        o.gpaOrder = gpa;
        Account a = accounts.stream().filter(x -> x.id.equals(o.userId)).findFirst().orElse(null);
        if (a != null) {
            try {
                a.paid += Double.parseDouble(o.amount);
            } catch (RuntimeException ignored) {
                // no amount given
            }
        }
        System.out.println("[server] order " + o.id + " paid: " + o.product + " delivered to user " + o.userId
                + (o.request.containsKey("role_id") ? " role " + o.request.get("role_id") : ""));
    }

    private Map<String, Object> orderData(Order o) {
        boolean web = !o.kind.equals("google") && !o.kind.equals("reward");
        return m("order_id", o.id, "payment_url", web ? PAY + "/web?order_id=" + o.id : "",
                "resource_id", o.request.getOrDefault("resource_id", ""), "notify_url", o.request.getOrDefault("notify_url", ""),
                "auth_code", web ? MD5Utils.MD5(o.id).substring(0, 16) : "", "env", "sandbox",
                "sign", MD5Utils.getPayMyCardSignInfo(Map.of("order_id", o.id, "amount", o.amount == null ? "" : o.amount)),
                "state", o.state);
    }

    /** Pay replies carry the order fields both in data and at the top level (PayOrderInfo is either). */
    private static Map<String, Object> payOk(String msg, Map<String, Object> data) {
        data.put("code", 0);
        data.put("msg", msg);
        Map<String, Object> out = new LinkedHashMap<>(data);
        out.put("data", data);
        return out;
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) {
            throw new Fail(2001, "Unknown order " + id);
        }
        return o;
    }

    private Account payer(Req r) {
        Account a = tokens.get(r.get("token"));
        String uid = r.get("openuid", "user_id", "uid");
        if (a == null && !uid.isEmpty()) {
            a = accounts.stream().filter(x -> x.id.equals(uid)).findFirst().orElse(null);
        }
        if (a == null) {
            throw new Fail(1004, "Please log in first");
        }
        return a;
    }

    // ---------------------------------------------------------------- real-name service

    private Object realCheck(Req r) {
        String user = r.get("user_name");
        if (user.isEmpty() || !r.get("hash").equalsIgnoreCase(MD5Utils.MD5(user + "|YOUR_REAL_CHECK_SECRET"))) {
            throw new Fail(1, "Invalid hash");
        }
        String name = realNames.getOrDefault(user, "");
        return m("error_code", 0, "message", "ok", "data", m("info_updated", !name.isEmpty(), "real", m("name", name),
                "url", "https://id.realcheck.example/realname?user_name=" + URLEncoder.encode(user, StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- accounts and sessions

    private Account newAccount(String type, String name, Req r) {
        Account a = new Account();
        a.id = String.valueOf(++nextUser);
        a.type = type;
        a.username = name;
        a.device = r.get("equip", "device_id");
        accounts.add(a);
        System.out.println("[server] account " + a.id + " created (type " + type + ")");
        return a;
    }

    private Account find(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return accounts.stream().filter(a -> name.equalsIgnoreCase(a.username) || name.equalsIgnoreCase(a.email)
                || name.equals(a.mobile)).findFirst().orElse(null);
    }

    private Account byThird(String channel, String id) {
        return accounts.stream().filter(a -> id.equals(a.thirds.get(channel))).findFirst().orElse(null);
    }

    private Account need(Req r) {
        Account a = tokens.get(r.get("token"));
        if (a == null) {
            throw new Fail(1004, "Your login has expired, please log in again");
        }
        return a;
    }

    private Feedback own(Req r, String id) {
        Account a = need(r);
        Feedback f = feedback.get(id);
        if (f == null || !f.userId.equals(a.id)) {
            throw new Fail(1, "Unknown feedback " + id);
        }
        return f;
    }

    private String authToken(Account a) {
        String t = hex(16);
        authTokens.put(t, a);
        return t;
    }

    private Map<String, Object> session(Account a, boolean created) {
        String token = hex(16);
        tokens.put(token, a);
        a.accessToken = hex(16);
        return bean(a, token, created);
    }

    /** The LoginBean fields. */
    private Map<String, Object> bean(Account a, String token, boolean created) {
        Map<String, Object> del = deleteInfo(a);
        return m("user_id", a.id, "app_user_id", a.id, "username", a.username, "show_name", a.username, "token", token,
                "access_token", a.accessToken, "account_type", a.type, "login_type", a.type, "bind_mobile", a.mobile,
                "bind_zone", a.zone, "equip", a.device, "is_register", created ? "1" : "0",
                "pass_flag", a.pass.isEmpty() ? "0" : "1", "realname_flag", realNames.containsKey(a.username) ? "1" : "0",
                "upgraded", a.guest ? "0" : "1", "login_code", a.id, "announcement", "", "game_url", "", "warn_msg", "",
                "callback_url", "", "error_time", 0, "show_validate", "0", "delete_account", del.get("delete_account"),
                "delete_cd", del.get("delete_cd"), "delete_msg", del.get("delete_msg"));
    }

    private static boolean passOk(Account a, String pass) {
        return !a.pass.isEmpty() && !pass.isEmpty() && (a.pass.equalsIgnoreCase(pass) || a.pass.equals(MD5Utils.MD5(pass)));
    }

    /** Passwords are kept as MD5; the client sends either the MD5 or the plain text. */
    private static String hashOf(String pass) {
        return pass.matches("[0-9a-fA-F]{32}") ? pass.toLowerCase() : MD5Utils.MD5(pass);
    }

    /** A stable id from a third-party credential (a JSON with a user id, else the token itself). */
    private static String identity(String auth) {
        if (auth.startsWith("{")) {
            try {
                Map<String, Object> j = new Gson().fromJson(auth, new TypeToken<Map<String, Object>>() {}.getType());
                for (String k : new String[]{"userID", "userId", "user_id", "id", "sub", "accessToken", "authToken", "idToken"}) {
                    if (j.get(k) != null && !String.valueOf(j.get(k)).isEmpty()) {
                        return String.valueOf(j.get(k));
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: use it whole
            }
        }
        return auth;
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> summary(Feedback f) {
        return m("id", f.id, "type", f.type, "content", f.content, "status", f.status, "unread", f.unread ? "1" : "0",
                "pic_id", f.picId, "pic_url", f.picId.isEmpty() ? "" : USER + "/sdk/account/customer/pic/" + f.picId,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.time)), "reply_count", f.replies.size());
    }

    private static Map<String, Object> detail(Feedback f) {
        Map<String, Object> d = summary(f);
        d.put("replies", f.replies);
        return d;
    }

    private static Map<String, Object> reply(String from, String content) {
        return m("from", from, "content", content, "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** The URL-encoded "k=v&..." strings (__hw, _adjust, _dana_v2) as a map. */
    private static Map<String, String> envelope(String encoded) {
        Map<String, String> out = new HashMap<>();
        for (String pair : URLDecoder.decode(encoded, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return out;
    }

    private static String bump(String version) {
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return "99.0";
        }
        int dot = version.lastIndexOf('.');
        return version.substring(0, dot + 1) + (Integer.parseInt(version.substring(dot + 1)) + 1);
    }

    private static int number(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private static String sha256(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", 0, "msg", "success", "data", data);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body));
    }

    private static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset='utf-8'><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>");
    }
}
