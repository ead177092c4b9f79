// Stand-in backend (not part of the app): the SOAP methods and .ashx uploads. call() dispatches on the method
// name; each method reads its parameters (already decrypted by Backend), works on the Store and returns the
// JSON text the app's task reads, in the shape of the bean or JSONObject calls of that task. Billing never
// pays by itself (see markPaid); SMS codes are printed and kept in the store instead of being texted.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Store.*;

class Methods {

    /** Marker Backend puts into the parameters of a call whose tmp_params decrypted. */
    static final String DECRYPTED = "__decrypted";

    private static final String DOWNURL = "http://update.example/downloadApk/ds/OnlineSales.apk";
    private static final long PAY_WINDOW = 30 * 60 * 1000L;     // unpaid orders close after 30 minutes
    private static final long REFUND_WINDOW = 7 * 24 * 3600 * 1000L; // the shop answers a refund within 7 days
    private static final int PAGE = 10;

    /** Methods whose parameters come encrypted (tmp_phone, tmp_params, tmp_key). */
    private static final Set<String> ENCRYPTED = new HashSet<>(Arrays.asList(
            "User_ShareApply", "User_ShareApplyStatus", "User_ShareApplyList", "User_ShareApplyCheck",
            "BindPhoneWxAppSendCode", "BindPhoneWxApp", "BindPhoneChangeSendCodePhone", "BindPhoneChangeSendCode",
            "BindPhoneChange", "BindWxApp", "User_PayPassSet", "User_PayPassResetOldPayPassVerify",
            "User_PayPassResetOldPayPass", "User_PayPassResetCodeSend", "User_PayPassResetCode", "Order_QueryV1_2",
            "BillChargeQueryV1_2", "User_CardFee", "User_CardCharge", "apkChargeDSV1_2", "apkChargeDSAlipayV1_2",
            "apkPayParamDSV1_2", "apkPayParamDSAlipayV1_2", "User_PasswordChange", "User_PasswordResetCodeSend",
            "User_PasswordResetCode", "User_CancelOff",
            "Order_PayRemainer", "SP_CartAdd_V1_2", "SP_CartEditV1_2", "SP_CartDeleteV1_2", "Order_CartAdd",
            "Reserve_Submit", "Order_Submit", "Address_AddV1_2", "Address_Edit", "Address_Delete", "Address_SetDefault",
            "Order_CancelV1_2", "Order_ConfirmV1_2", "Order_RefundConsult_TranV1_2", "Order_RefundConsult_CancelV1_2",
            "Order_RefundConsult_ConfirmV1_2", "User_CashApplyBank", "User_CashApplyRemainer", "Share_MoneyOrderSum",
            "Share_MoneyOrder", "Share_LowerUserSearch",
            "SP_EvaluateAddAppV1_3.ashx", "SP_EvaluateAddAppReview.ashx", "SP_RefundV1_2.ashx", "UserRealName.ashx",
            "BankEdit.ashx"));

    private final Store s;
    private final String publicKey;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** The parameters of the call being answered. */
    private Map<String, String> p;

    Methods(Store store, String publicKey) {
        this.s = store;
        this.publicKey = publicKey;
    }

    /** The JSON answer of a SOAP method, or null for a method this service does not have. */
    String call(String service, String method, Map<String, String> params) {
        p = params;
        closeUnpaid();
        if (ENCRYPTED.contains(method) && !params.containsKey(DECRYPTED)) return fail("参数错误");
        if ("pay".equals(service)) {
            switch (method) {
                case "apkChargeDSV1_2": return charge("微信支付");
                case "apkChargeDSAlipayV1_2": return charge("支付宝");
                case "apkPayParamDSV1_2": return payOrder("微信支付");
                case "apkPayParamDSAlipayV1_2": return payOrder("支付宝");
                default: return null;
            }
        }
        switch (method) {
            // G1: login and account
            case "User_Login_V1_2": return loginByPassword();
            case "User_LoginCheck": return loginCheck();
            case "User_LoginSendCode": return sendCodeRegistered(p("tmp_phone"));
            case "User_LoginCode": return loginByCode();
            case "User_RegisterSendCode": return registerSendCode();
            case "User_Register_V1_2": return register();
            case "User_Login_Wxapp": return loginByWx();
            case "User_FindPasswordSendCode": return sendCodeRegistered(p("tmp_phone"));
            case "User_FindPassword": return findPassword();
            case "User_PasswordChange": return changePassword();
            case "User_PasswordResetCodeSend": return sendCodeOwnPhone();
            case "User_PasswordResetCode": return resetPasswordByCode();
            case "User_CancelOff": return cancelAccount();
            case "User_ServiceMethod": return serviceMethod();
            case "BindPhoneWxAppSendCode": return sendCodeNewPhone();
            case "BindPhoneWxApp": return bindPhoneWx();
            case "BindPhoneChangeSendCodePhone": return sendCodeOwnPhone();
            case "BindPhoneChangeSendCode": return sendCodeNewPhone();
            case "BindPhoneChange": return changePhone();
            case "BindWxApp": return bindWx();
            case "User_PayPassSet": return payPassSet();
            case "User_PayPassResetOldPayPassVerify": return payPassVerify();
            case "User_PayPassResetOldPayPass": return payPassChange();
            case "User_PayPassResetCodeSend": return sendCodeOwnPhone();
            case "User_PayPassResetCode": return payPassReset();
            // G1: balance, recharge, bills, payment
            case "BillUserRemainer": return balance();
            case "BillType": return billTypes();
            case "BillUserList": return billList();
            case "BillUserDetail": return billDetail();
            case "Charge_Fee": return chargeFees();
            case "User_CardFee": return cardFee();
            case "User_CardCharge": return cardCharge();
            case "Order_QueryV1_2":
            case "BillChargeQueryV1_2": return payQuery();
            case "Order_PayRemainer": return payByBalance();
            // G2: showcase, goods, shops
            case "SP_Display": return display();
            case "SP_DisplayHomeV1_4": return displayHome();
            case "SP_DisplayPush": return displayPush();
            case "NoticeList": return notices();
            case "Type_Select": return typeSelect();
            case "SP_DisplayType": return displayType();
            case "SP_DisplayName": return displayName();
            case "SP_DetailsGuiGe": return goodsDetails();
            case "SP_DetailsEvaluateV1_2": return goodsEvaluations(false);
            case "SP_EvaluateV1_3": return goodsEvaluations(true);
            case "Shop_Info": return shopInfo();
            case "Shop_InfoIntroduceV1_2": return shopIntroduce();
            case "Shop_InfoSPV1_2": return shopGoods();
            case "Shop_InfoSPType": return shopTypes();
            // G2: cart, order submission, addresses
            case "SP_CartAdd_V1_2": return cartAdd();
            case "SP_CartSelectV1_2": return cartSelect();
            case "SP_CartEditV1_2": return cartEdit();
            case "SP_CartDeleteV1_2": return cartDelete();
            case "Order_CartAdd": return cartAddList();
            case "Reserve_SubmitBefore": return submitBefore();
            case "Reserve_Submit": return submit(true);
            case "Order_SubmitBefore": return submitBefore();
            case "Order_Submit": return submit(false);
            case "Address_Select": return addressSelect();
            case "Address_AddV1_2": return addressSave(null);
            case "Address_Edit": return addressSave(p("tmp_addressId"));
            case "Address_Delete": return addressDelete();
            case "Address_SetDefault": return addressSetDefault();
            case "Address_AreaProvinces": return provinces();
            case "Address_AreaCities": return cities();
            case "Address_AreaCountries": return counties();
            // G3: orders, after-sales, evaluations
            case "Order_SelectNum": return orderNum();
            case "Order_Select": return orderSelect();
            case "Order_SelectDetails": return orderDetails();
            case "Order_SelectDetailsTrad": return orderDetailsTrade();
            case "Order_SelectDetailsTran": return orderTransport();
            case "Order_CancelV1_2": return orderCancel();
            case "Order_ConfirmV1_2": return orderConfirm();
            case "Order_SelectEvaluate": return evaluateList();
            case "Order_SelectEvaluateDetail": return evaluateDetail();
            case "Order_RefundInfo": return refundInfo();
            case "Order_RefundCause": return refundCauses();
            case "Order_RefundDetail": return refundDetail();
            case "Order_RefundConsult": return refundConsult();
            case "Order_RefundConsult_TranV1_2": return refundShip();
            case "Order_RefundConsult_CancelV1_2": return refundCancel();
            case "Order_RefundConsult_ConfirmV1_2": return exchangeReceived(p("tmp_orderListId"));
            case "Order_RefundTranCompany": return tranCompanies();
            // G4: news, help, distribution, picking gardens
            case "News_List": return newsList();
            case "HelpInfo": return helpInfo();
            case "User_ShareInfo": return shareInfo();
            case "User_ShareApply": return shareApply();
            case "User_ShareApplyStatus": return shareApplyStatus();
            case "User_ShareApplyList": return shareApplyList();
            case "User_ShareApplyCheck": return shareApplyCheck();
            case "Share_AccountV1_2": return shareAccount();
            case "User_CashApplyBank": return cashApply(true);
            case "User_CashApplyRemainer": return cashApply(false);
            case "User_CashRecord": return cashRecords();
            case "Share_MoneyOrderSum": return commissionSum();
            case "Share_MoneyOrder": return commissionOrders();
            case "Share_UpperUser": return upperUser();
            case "Share_LowerUserSearch": return lowerUsers();
            case "Pick_GardenList": return gardenList();
            case "Pick_GardenDetail": return gardenDetail();
            case "Pick_GardenPhone": return gardenPhone();
            case "Pick_GardenProductInfo": return gardenProductInfo();
            case "Pick_GardenDetailHistory": return gardenHistory();
            default: return null;
        }
    }

    /** The JSON answer of a multipart upload (.ashx), or null for an unknown handler. */
    String upload(String name, Map<String, String> params, Map<String, List<byte[]>> files) {
        p = params;
        if (ENCRYPTED.contains(name) && !params.containsKey(DECRYPTED)) return upFail("参数错误");
        switch (name) {
            case "SP_EvaluateAddAppV1_3.ashx": return evaluateAdd(files);
            case "SP_EvaluateAddAppReview.ashx": return evaluateReview(files);
            case "SP_RefundV1_2.ashx": return refundApply(files);
            case "UserRealName.ashx": return realName(files);
            case "BankEdit.ashx": return bankEdit(files);
            default: return null;
        }
    }

    // =====================================================================================================
    // helpers

    private String p(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String json(Object o) {
        return gson.toJson(o);
    }

    private String ok(String message) {
        return json(obj("success", 1, "message", message));
    }

    private String ok(String message, Object data) {
        return json(obj("success", 1, "message", message, "data", data));
    }

    private String fail(String message) {
        return json(obj("success", 0, "message", message));
    }

    /** Upload answers always carry data: FileUploader reads it with getString. */
    private String upOk(String message) {
        return json(obj("success", 1, "message", message, "data", ""));
    }

    private String upFail(String message) {
        return json(obj("success", 0, "message", message, "data", ""));
    }

    private static final String NO_USER = "登录已失效，请重新登录";

    /** The caller, by its usercode (tmp_usercode, or usercode in the pay calls). */
    private User me() {
        String code = p.containsKey("tmp_usercode") ? p("tmp_usercode") : p("usercode");
        return s.userByCode(code);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigDecimal dec(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal v) {
        return Store.money(v);
    }

    /** A number without trailing zeros ("100", "9.9"). */
    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static int num(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Page n (from 1) of a list, PAGE rows each. */
    private static <T> List<T> page(List<T> all, String n) {
        int from = (Math.max(1, num(n, 1)) - 1) * PAGE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String join(List<String> parts, String sep) {
        return String.join(sep, parts);
    }

    private static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private void sendSms(String phone) {
        String code = Store.newCode(6);
        s.smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
    }

    /** True (and the code used up) if code is the last one sent to phone. */
    private boolean codeOk(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) return false;
        s.smsCodes.remove(phone);
        return true;
    }

    private String uploadFile(byte[] data, String ext) {
        String path = "/upload/" + s.newId() + "." + ext;
        s.uploads.put(path, data);
        return "http://shop.example" + path;
    }

    private List<String> uploadFiles(List<byte[]> files, String ext) {
        List<String> urls = new ArrayList<>();
        if (files != null) for (byte[] f : files) urls.add(uploadFile(f, ext));
        return urls;
    }

    // =====================================================================================================
    // G1: login and account

    private Map<String, Object> loginData(User u) {
        return obj("ID", u.id, "PHONE", u.phone, "HEAD", u.head, "NICK", u.nick, "PUBLICKEY", publicKey,
                "IS_PHONE", u.phone.isEmpty() ? "0" : "1", "IS_SHARE", u.isShare, "IS_WXBIND", u.wx.isEmpty() ? "0" : "1",
                "SHARE_NUMBER", u.shareNumber, "USERCODE", u.usercode, "DOWNURL", DOWNURL,
                "FLAG_PAY_PASS", u.payPass.isEmpty() ? "0" : "1");
    }

    private String login(User u, String message) {
        return ok(message, list1(loginData(u)));
    }

    private static List<Object> list1(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private String newUsercode() {
        return md5("usercode" + System.nanoTime() + Math.random()).substring(0, 24).toUpperCase();
    }

    private String loginByPassword() {
        User u = s.userByPhone(p("tmp_phone"));
        if (u == null) return fail("该手机号未注册");
        if (!u.password.equalsIgnoreCase(p("tmp_password"))) return fail("密码错误");
        return login(u, "登录成功");
    }

    /** The saved session: valid while its usercode is; a password change elsewhere gives a new one (-8). */
    private String loginCheck() {
        User u = s.userByCode(p("tmp_usercode"));
        if (u != null) return login(u, "登录成功");
        if (s.userByPhone(p("tmp_phone")) != null) return json(obj("success", -8, "message", "密码已修改，请重新登录"));
        return fail("账号不存在，请重新登录");
    }

    private String sendCodeRegistered(String phone) {
        if (s.userByPhone(phone) == null) return fail("该手机号未注册");
        sendSms(phone);
        return ok("验证码已发送");
    }

    private String loginByCode() {
        User u = s.userByPhone(p("tmp_phone"));
        if (u == null) return fail("该手机号未注册");
        if (!codeOk(u.phone, p("tmp_code"))) return fail("验证码错误");
        return login(u, "登录成功");
    }

    private String registerSendCode() {
        String phone = p("tmp_phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (s.userByPhone(phone) != null) return fail("该手机号已注册");
        sendSms(phone);
        return ok("短信验证已发送");
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = s.newId();
        u.phone = phone;
        u.password = password;
        u.nick = phone.isEmpty() ? "微信用户" : mask(phone);
        u.usercode = newUsercode();
        u.shareNumber = String.valueOf(100000 + Integer.parseInt(u.id));
        u.time = Store.now();
        s.users.add(u);
        return u;
    }

    private String register() {
        String phone = p("tmp_phone");
        if (s.userByPhone(phone) != null) return fail("该手机号已注册");
        if (p("tmp_password").isEmpty()) return fail("请输入密码");
        User upper = null;
        if (!p("tmp_shareNumberUpper").isEmpty()) {
            upper = s.userByShareNumber(p("tmp_shareNumberUpper"));
            if (upper == null) return fail("推荐人编号不存在");
        }
        if (!codeOk(phone, p("tmp_Code"))) return fail("验证码错误");
        User u = newUser(phone, p("tmp_password").toLowerCase());
        if (upper != null) u.upper = upper.shareNumber;
        return login(u, "注册成功");
    }

    /** The WeChat sign-in code stands for the WeChat account; an unknown one gets a new account without phone. */
    private String loginByWx() {
        String code = p("tmp_code");
        if (code.isEmpty()) return fail("微信授权失败");
        for (User u : s.users) if (!u.cancelled && u.wx.equals(code)) return login(u, "登录成功");
        User u = newUser("", "");
        u.wx = code;
        return login(u, "登录成功");
    }

    private String findPassword() {
        User u = s.userByPhone(p("tmp_phone"));
        if (u == null) return fail("该手机号未注册");
        if (p("tmp_password").isEmpty()) return fail("请输入新密码");
        if (!codeOk(u.phone, p("tmp_code"))) return fail("验证码错误");
        u.password = p("tmp_password").toLowerCase();
        u.usercode = newUsercode();
        return ok("密码重置成功，请重新登录");
    }

    private String changePassword() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (!u.password.equalsIgnoreCase(p("tmp_passwordOld"))) return fail("原密码错误");
        if (p("tmp_passwordNew").isEmpty()) return fail("请输入新密码");
        u.password = p("tmp_passwordNew").toLowerCase();
        u.usercode = newUsercode();
        return login(u, "密码修改成功");
    }

    /** The signed-in user sets a new login password with a code texted to its phone (its session stays valid). */
    private String resetPasswordByCode() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (p("tmp_pass").isEmpty()) return fail("请输入新密码");
        if (!codeOk(u.phone, p("tmp_code"))) return fail("验证码错误");
        u.password = p("tmp_pass").toLowerCase();
        return ok("登录密码修改成功");
    }

    private String cancelAccount() {
        User u = me();
        if (u == null) return fail(NO_USER);
        u.cancelled = true;
        return ok("账号已注销");
    }

    private String serviceMethod() {
        return ok("", list1(obj("QQ", s.service.qq, "WEIXIN", s.service.wechat, "PHONE", s.service.phone)));
    }

    private String sendCodeOwnPhone() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (u.phone.isEmpty()) return fail("请先绑定手机号");
        sendSms(u.phone);
        return ok("验证码已发送至" + mask(u.phone));
    }

    private String sendCodeNewPhone() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String phone = p("tmp_phoneNew");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (s.userByPhone(phone) != null) return fail("该手机号已被绑定");
        sendSms(phone);
        return ok("验证码已发送");
    }

    private String bindPhoneWx() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String phone = p("tmp_phoneNew");
        if (s.userByPhone(phone) != null) return fail("该手机号已被绑定");
        if (!codeOk(phone, p("tmp_code"))) return fail("验证码错误");
        u.phone = phone;
        return ok("绑定成功");
    }

    private String changePhone() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String phone = p("tmp_phoneNew");
        if (s.userByPhone(phone) != null) return fail("该手机号已被绑定");
        if (!p("tmp_codeOld").equals(s.smsCodes.get(u.phone))) return fail("原手机号验证码错误");
        if (!codeOk(phone, p("tmp_code"))) return fail("新手机号验证码错误");
        s.smsCodes.remove(u.phone);
        u.phone = phone;
        return ok("手机号修改成功");
    }

    private String bindWx() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String code = p("tmp_code");
        if (code.isEmpty()) return fail("微信授权失败");
        for (User other : s.users) {
            if (other != u && !other.cancelled && other.wx.equals(code)) return fail("该微信已绑定其他账号");
        }
        u.wx = code;
        return ok("绑定成功", obj("HEAD", u.head, "NICK", u.nick));
    }

    private String payPassSet() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (!u.password.equalsIgnoreCase(p("tmp_loginPass"))) return fail("登录密码错误");
        if (p("tmp_payPass").isEmpty()) return fail("请输入支付密码");
        u.payPass = p("tmp_payPass").toLowerCase();
        return ok("支付密码设置成功");
    }

    private String payPassVerify() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (u.payPass.isEmpty() || !u.payPass.equalsIgnoreCase(p("tmp_passOld"))) return fail("原支付密码错误");
        return ok("验证成功");
    }

    private String payPassChange() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (u.payPass.isEmpty() || !u.payPass.equalsIgnoreCase(p("tmp_passOld"))) return fail("原支付密码错误");
        if (p("tmp_passNew").isEmpty()) return fail("请输入新支付密码");
        u.payPass = p("tmp_passNew").toLowerCase();
        return ok("支付密码修改成功");
    }

    private String payPassReset() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (!codeOk(u.phone, p("tmp_code"))) return fail("验证码错误");
        if (p("tmp_pass").isEmpty()) return fail("请输入新支付密码");
        u.payPass = p("tmp_pass").toLowerCase();
        return ok("支付密码重置成功");
    }

    // =====================================================================================================
    // G1: balance, recharge, bills, payment

    private String balance() {
        User u = me();
        if (u == null) return fail(NO_USER);
        return ok("", money(u.balance));
    }

    private String billTypes() {
        List<Object> rows = new ArrayList<>();
        for (String t : s.billTypes) rows.add(obj("BILLTYPE", t));
        return ok("", rows);
    }

    private Bill addBill(User u, String flag, String payName, String way, BigDecimal fee, BigDecimal given, String orderId, String beizhu) {
        Bill b = new Bill();
        b.jlh = s.newId();
        b.userId = u.id;
        b.flag = flag;
        b.payName = payName;
        b.way = way;
        b.fee = fee;
        b.given = given;
        b.orderId = orderId;
        b.beizhu = beizhu;
        b.time = Store.now();
        s.bills.add(0, b);
        return b;
    }

    /** Money into the balance shows as +, money out as -. */
    private static String signed(Bill b) {
        BigDecimal total = b.fee.add(b.given);
        return ("消费".equals(b.flag) ? "-" : "+") + money(total);
    }

    private String billList() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String type = p("tmp_flag");
        List<Object> rows = new ArrayList<>();
        for (Bill b : s.bills) {
            if (!b.userId.equals(u.id) || !b.time.startsWith(p("tmp_date"))) continue;
            if (!type.isEmpty() && !"全部账单".equals(type) && !type.equals(b.flag)) continue;
            rows.add(obj("JLH", b.jlh, "FLAG", b.flag, "PAY_NAME", b.payName, "FEE", signed(b), "TIME_WRITE", b.time));
        }
        return ok("", rows);
    }

    private String billDetail() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Object> rows = new ArrayList<>();
        for (Bill b : s.bills) {
            if (!b.userId.equals(u.id) || !b.jlh.equals(p("tmp_jlh"))) continue;
            rows.add(obj("ID", b.jlh, "NAME", b.payName, "FEE", money(b.fee),
                    "GIVEN_FEE", b.given.signum() == 0 ? "0" : money(b.given), "TOTAL_FEE", money(b.fee.add(b.given)),
                    "FLAG_PAYMENT", b.way, "BEIZHU", b.beizhu, "TIME_WRITE", b.time, "ORDER_ID", b.orderId));
        }
        return ok("", rows);
    }

    private String chargeFees() {
        List<Object> rows = new ArrayList<>();
        for (ChargeFee c : s.chargeFees) rows.add(obj("ID", c.id, "FEE", plain(c.fee), "GIVEN", plain(c.given)));
        return ok("", rows);
    }

    private Card card(String no) {
        for (Card c : s.cards) if (c.no.equals(no)) return c;
        return null;
    }

    private String cardFee() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Card c = card(p("tmp_cardNo"));
        if (c == null) return fail("卡号不存在");
        if (c.used) return fail("该充值卡已使用");
        return ok("", plain(c.fee));
    }

    private String cardCharge() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Card c = card(p("tmp_cardNo"));
        if (c == null) return fail("卡号不存在");
        if (c.used) return fail("该充值卡已使用");
        if (!c.pass.equals(p("tmp_cardPass")) || !c.code.equals(p("tmp_cardCode"))) return fail("卡密或掩码错误");
        c.used = true;
        u.balance = u.balance.add(c.fee);
        addBill(u, "充值", "充值卡充值", "充值卡", c.fee, BigDecimal.ZERO, "", "卡号" + c.no);
        return ok("充值成功", plain(c.fee));
    }

    private Payment newPayment(User u, String kind, String ref, String way, BigDecimal fee, BigDecimal given) {
        Payment pay = new Payment();
        pay.outOrderSN = "P" + s.newId() + System.currentTimeMillis() % 100000;
        pay.kind = kind;
        pay.ref = ref;
        pay.userId = u.id;
        pay.way = way;
        pay.fee = fee;
        pay.given = given;
        s.payments.add(pay);
        return pay;
    }

    /** What the app hands to the WeChat Pay SDK (array) or the Alipay SDK (object). */
    private String payParams(Payment pay, String body) {
        if ("支付宝".equals(pay.way)) {
            // The order string here carries only app_id, out_trade_no, subject and total_amount
            // and is signed with an MD5 of that same text. Alipay's app payment differs: its order
            // string also names the method, charset, sign_type, timestamp and version, puts the
            // trade fields inside biz_content, and is signed with the merchant's RSA private key.
            String info = "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + pay.outOrderSN + "&subject=" + body
                    + "&total_amount=" + money(pay.fee);
            return ok("", obj("OutOrderSN", pay.outOrderSN, "AlipayData", info + "&sign=" + md5(info)));
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = md5(pay.outOrderSN + time).substring(0, 16);
        // The prepay id is derived from an MD5 of the OutOrderSN. With WeChat Pay, the prepay id
        // is instead returned by the unified order request made to WeChat's servers.
        String prepay = "wx" + md5(pay.outOrderSN).substring(0, 28);
        // The sign covers only noncestr, package, prepayid and timestamp, and the answer carries
        // no appid or partnerid. WeChat Pay's APP payment sign also includes appid and partnerid,
        // and the merchant key is appended before the MD5 is taken.
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + time).toUpperCase();
        return ok("", list1(obj("TimeStamp", time, "NonceStr", nonce, "Package", "Sign=WXPay", "SignType", "MD5",
                "PaySign", sign, "PrepayId", prepay, "OutOrderSN", pay.outOrderSN)));
    }

    private String charge(String way) {
        User u = me();
        if (u == null) return fail(NO_USER);
        BigDecimal fee, given = BigDecimal.ZERO;
        if ("0".equals(p("tmp_chargeId"))) {
            fee = dec(p("tmp_fee"));
            if (fee == null || fee.signum() <= 0) return fail("充值金额必须大于0");
        } else {
            ChargeFee c = null;
            for (ChargeFee f : s.chargeFees) if (f.id.equals(p("tmp_chargeId"))) c = f;
            if (c == null) return fail("充值金额不存在");
            fee = c.fee;
            given = c.given;
        }
        return payParams(newPayment(u, "charge", p("tmp_chargeId"), way, fee, given), "余额充值");
    }

    private List<Order> trade(User u, String tradeNo) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.tradeNo.equals(tradeNo) && o.userId.equals(u.id)) list.add(o);
        return list;
    }

    private static BigDecimal goodsSum(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : o.lines) sum = sum.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        return sum;
    }

    private static BigDecimal total(Order o) {
        return goodsSum(o).add(o.tranPrice);
    }

    private static BigDecimal total(List<Order> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) sum = sum.add(total(o));
        return sum;
    }

    /** The unpaid orders of a trade, or null when it cannot be paid. */
    private List<Order> unpaid(User u, String tradeNo) {
        List<Order> orders = trade(u, tradeNo);
        if (orders.isEmpty()) return null;
        for (Order o : orders) if (!"0".equals(o.flagOrder)) return null;
        return orders;
    }

    private String payOrder(String way) {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Order> orders = unpaid(u, p("OrderSN"));
        if (orders == null) return fail("订单不存在或已关闭");
        return payParams(newPayment(u, "order", p("OrderSN"), way, total(orders), BigDecimal.ZERO), body(orders));
    }

    private String payQuery() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Payment pay = s.payment(p("tmp_outOrderSN"));
        if (pay == null || !pay.userId.equals(u.id)) return fail("订单不存在");
        return pay.paid ? ok("支付成功") : fail("订单未支付");
    }

    private void setPaid(List<Order> orders) {
        String now = Store.now();
        for (Order o : orders) {
            o.flagOrder = "1";
            o.timePayment = now;
        }
    }

    private String payByBalance() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (u.payPass.isEmpty()) return fail("请先设置支付密码");
        if (!u.payPass.equalsIgnoreCase(p("tmp_payPass"))) return fail("支付密码错误");
        List<Order> orders = unpaid(u, p("tmp_orderSN"));
        if (orders == null) return fail("订单不存在或已关闭");
        BigDecimal sum = total(orders);
        if (u.balance.compareTo(sum) < 0) return fail("余额不足");
        u.balance = u.balance.subtract(sum);
        setPaid(orders);
        addBill(u, "消费", "订单支付", "余额", sum, BigDecimal.ZERO, p("tmp_orderSN"), body(orders));
        return ok("支付成功");
    }

    /** Test-side payment: sn is an OutOrderSN or an order's OrderSN (trade number). */
    boolean markPaid(String sn) {
        closeUnpaid();
        Payment pay = s.payment(sn);
        if (pay == null) {
            for (Order o : s.orders) {
                if (o.tradeNo.equals(sn)) {
                    pay = newPayment(s.userById(o.userId), "order", sn, "微信支付", BigDecimal.ZERO, BigDecimal.ZERO);
                    break;
                }
            }
        }
        if (pay == null || pay.paid) return false;
        User u = s.userById(pay.userId);
        if ("charge".equals(pay.kind)) {
            u.balance = u.balance.add(pay.fee).add(pay.given);
            addBill(u, "充值", "余额充值", pay.way, pay.fee, pay.given, "", "");
        } else {
            List<Order> orders = unpaid(u, pay.ref);
            if (orders == null) return false;
            pay.fee = total(orders);
            setPaid(orders);
        }
        pay.paid = true;
        return true;
    }

    // =====================================================================================================
    // G2: showcase, goods, shops

    /** The first spec of each product (goods sharing a relation), in catalogue order. */
    private List<Goods> products() {
        List<Goods> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Goods g : s.goods) if (seen.add(g.relation)) list.add(g);
        return list;
    }

    private List<Goods> specs(String relation) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : s.goods) if (g.relation.equals(relation)) list.add(g);
        return list;
    }

    /** A goods row with the given keys (space separated) out of the usual set. */
    private Map<String, Object> row(Goods g, String keys) {
        Shop shop = s.shop(g.shopId);
        Map<String, Object> all = obj("ID", g.id, "SHANGPINNAME", g.name, "LOCATION", g.location, "LOCATIONS", g.location,
                "PRICE", money(g.price), "IMAGEURL", g.image, "FLAGSHANGJIA", g.flag, "KUCUN", String.valueOf(g.stock),
                "PRICEORIGINAL", money(g.priceOriginal), "DISCOUNT", g.discount, "SHOP_ID", g.shopId,
                "SHOPNAME", shop == null ? "" : shop.name, "LEIBIE", g.leibie, "RETURN_MONEY", money(g.returnMoney));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys.split(" ")) m.put(k, all.get(k));
        return m;
    }

    private static final String SHOWCASE = "ID SHANGPINNAME LOCATION PRICE IMAGEURL FLAGSHANGJIA KUCUN PRICEORIGINAL DISCOUNT";
    private static final String HOME = "IMAGEURL SHANGPINNAME PRICE FLAGSHANGJIA KUCUN PRICEORIGINAL DISCOUNT ID LEIBIE RETURN_MONEY";
    private static final String LISTED = "ID SHANGPINNAME PRICE IMAGEURL KUCUN DISCOUNT FLAGSHANGJIA PRICEORIGINAL LEIBIE RETURN_MONEY";

    private String display() {
        List<Object> rows = new ArrayList<>();
        for (Goods g : products()) if (!g.location.isEmpty()) rows.add(row(g, SHOWCASE));
        return ok("", rows);
    }

    private String displayHome() {
        List<Object> banners = new ArrayList<>();
        for (Banner b : s.banners) banners.add(obj("IMAGEURL", b.image, "LINKURL", b.link));
        Map<String, Object> data = obj("TYPE1", banners, "TYPE2", new ArrayList<>(), "TYPE3", new ArrayList<>(), "TYPE4", new ArrayList<>());
        for (Goods g : products()) {
            int loc = num(g.location, 0);
            if (loc < 1 || loc > 18) continue;
            String type = "TYPE" + (2 + (loc - 1) / 6);
            Map<String, Object> m = obj("FLAGTYPE", type.substring(4));
            m.putAll(row(g, HOME));
            ((List<Object>) data.get(type)).add(m);
        }
        return ok("", data);
    }

    private String displayPush() {
        List<Object> rows = new ArrayList<>();
        for (Banner b : s.banners) rows.add(obj("ID", b.goodsId, "IMAGEURL", b.image));
        return ok("", rows);
    }

    private String notices() {
        List<Object> rows = new ArrayList<>();
        for (String n : s.notices) rows.add(obj("NOTICE", n));
        return ok("", rows);
    }

    private String typeSelect() {
        List<Object> rows = new ArrayList<>();
        for (Type t : s.types) rows.add(obj("W_TYPE_ID", t.id, "TYPENAME", t.name));
        return ok("", rows);
    }

    private String displayType() {
        List<Goods> found = new ArrayList<>();
        for (Goods g : products()) {
            if (!p("tmp_typeId").isEmpty() && !g.typeId.equals(p("tmp_typeId"))) continue;
            if (g.name.contains(p("tmp_shangpinName"))) found.add(g);
        }
        List<Object> rows = new ArrayList<>();
        for (Goods g : page(found, p("tmp_num"))) {
            rows.add(row(g, "ID SHANGPINNAME LOCATION PRICE IMAGEURL FLAGSHANGJIA KUCUN PRICEORIGINAL DISCOUNT SHOP_ID SHOPNAME LEIBIE RETURN_MONEY"));
        }
        return ok("", rows);
    }

    private String displayName() {
        List<Goods> found = new ArrayList<>();
        for (Goods g : products()) if (g.name.contains(p("tmp_shangpinName"))) found.add(g);
        List<Object> rows = new ArrayList<>();
        int rn = (Math.max(1, num(p("tmp_num"), 1)) - 1) * PAGE;
        for (Goods g : page(found, p("tmp_num"))) {
            Map<String, Object> m = row(g, "ID SHANGPINNAME LOCATIONS PRICE IMAGEURL KUCUN FLAGSHANGJIA PRICEORIGINAL DISCOUNT SHOP_ID SHOPNAME LEIBIE RETURN_MONEY");
            m.put("RN", String.valueOf(++rn));
            rows.add(m);
        }
        return ok("", rows);
    }

    private String traceUrl(Goods main) {
        return main.trace.isEmpty() ? "" : "http://trace.example/trace/" + main.relation + ".html";
    }

    private String goodsDetails() {
        Goods g = s.goods(p("tmp_shangpinID"));
        if (g == null) return fail("商品不存在");
        List<Goods> specs = specs(g.relation);
        Goods main = specs.get(0);
        Shop shop = s.shop(g.shopId);
        Type type = null;
        for (Type t : s.types) if (t.id.equals(g.typeId)) type = t;
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < main.details.size(); i++) {
            details.add(obj("ID", (double) (i + 1), "KEY", String.valueOf(i + 1), "DETAILS", main.details.get(i).image, "TXT", main.details.get(i).txt));
        }
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < main.images.size(); i++) images.add(obj("KEY", String.valueOf(i + 1), "IMAGEURL", main.images.get(i)));
        List<Object> cameras = new ArrayList<>();
        for (Camera c : main.cameras) {
            cameras.add(obj("CAMERANAME", c.name, "CAMERAIP", c.ip, "CAMERAPORT", c.port, "USERNAME", c.user, "PASSWORD", c.password));
        }
        List<Object> guige = new ArrayList<>();
        for (Goods spec : specs) {
            guige.add(obj("PRICEORIGINAL", money(spec.priceOriginal), "DISCOUNT", spec.discount,
                    "TIME_RESERVE_START", spec.reserveStart, "TIME_RESERVE_END", spec.reserveEnd, "TIME_SALE", spec.saleTime,
                    "IS_CHECK", "1", "ID", spec.id, "SHANGPINNAME", spec.name, "GUIGE", spec.spec, "TYPE_ID", spec.typeId,
                    "PRICE", money(spec.price), "WEIGH", spec.weigh, "TRANPOSTING", money(shop.tranPrice), "VOLUME", "",
                    "NAME", shop.name, "FLAGSHANGJIA", spec.flag, "KUCUN", String.valueOf(spec.stock), "TIMEWRITE", spec.time,
                    "TYPENAME", type == null ? "" : type.name, "PRICE_SUPPLY", "", "LEIBIE", spec.leibie,
                    "GUIGE_IMAGE", spec.image, "IS_GUIGE", spec == g ? "1" : "0", "RETURN_MONEY", money(spec.returnMoney)));
        }
        return ok("", obj("NAME", shop.name, "SHOP_ID", shop.id, "IMAGEURL", main.image, "TRANPRICE", money(shop.tranPrice),
                "ZS_STR", main.trace.isEmpty() ? "" : "产品溯源", "ZS_URL", traceUrl(main), "IS_CHECK", "1", "FAIL_MSG", "",
                "VIDEO_URL", main.video, "VIDEO_URL_CUT", main.videoCut, "GUIGE_RELATION_ID", main.relation,
                "DETAILS", details, "IMAGEURLS", images, "CAMERADATA", cameras, "GuiGeInfo", guige));
    }

    private Map<String, Object> addMap(Evaluation e) {
        Evaluation a = e.add;
        if (a == null) {
            return obj("EVALUATE_ID", "", "TXT", "", "IMAGEURL", "", "IMAGEURLCUT", "", "VIDEO_URL", "", "VIDEO_IMG", "", "TIME_WRITE", "");
        }
        return obj("EVALUATE_ID", e.id, "TXT", a.txt, "IMAGEURL", join(a.images, "|"), "IMAGEURLCUT", join(a.images, "|"),
                "VIDEO_URL", a.video, "VIDEO_IMG", a.videoImg, "TIME_WRITE", a.time);
    }

    /** An evaluation as the goods pages show it (the phone masked). */
    private Map<String, Object> evaluationRow(Evaluation e, boolean masked) {
        User u = s.userById(e.userId);
        Line line = s.line(e.id);
        Order order = s.orderOfLine(e.id);
        String phone = u == null ? "" : u.phone.isEmpty() ? u.nick : masked ? mask(u.phone) : u.phone;
        return obj("ID", e.id, "PHONE", phone, "TXT", e.txt, "IMAGEURL", join(e.images, "|"), "IMAGEURLCUT", join(e.images, "|"),
                "VIDEO_IMG", e.videoImg, "VIDEO_URL", e.video, "TIMEEVALUATE", e.time, "HEAD", u == null ? "" : u.head,
                "ORDER_ID", order == null ? "" : order.id, "SHANGPIN_ID", e.goodsId, "SHANGPIN_GUIGE", line == null ? "" : line.guige,
                "STAR_SP", e.starSp, "STAR_TRAN", e.starTran, "STAR_SERVICE", e.starService, "EVALUATE_ADD", addMap(e));
    }

    private String goodsEvaluations(boolean paged) {
        String relation = p("tmp_guigeRelationId");
        if (relation.isEmpty()) {
            Goods g = s.goods(p("tmp_shangpinID"));
            relation = g == null ? "" : g.relation;
        }
        List<Evaluation> found = new ArrayList<>();
        for (int i = s.evaluations.size() - 1; i >= 0; i--) {
            Evaluation e = s.evaluations.get(i);
            Goods g = s.goods(e.goodsId);
            if (g != null && g.relation.equals(relation)) found.add(e);
        }
        List<Evaluation> shown = paged ? page(found, p("tmp_num")) : found.subList(0, Math.min(2, found.size()));
        List<Object> rows = new ArrayList<>();
        for (Evaluation e : shown) rows.add(evaluationRow(e, true));
        return ok("", rows);
    }

    private String shopInfo() {
        Shop shop = s.shop(p("tmp_shopId"));
        if (shop == null) return fail("店铺不存在");
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Evaluation e : s.evaluations) {
            Goods g = s.goods(e.goodsId);
            BigDecimal star = dec(e.starSp);
            if (g != null && g.shopId.equals(shop.id) && star != null) {
                sum = sum.add(star);
                n++;
            }
        }
        String star = n == 0 ? shop.star : sum.divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP).toPlainString();
        return ok("", obj("SHOP_NAME", shop.name, "STAR_AVG", star));
    }

    private List<Goods> shopProducts(String shopId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : products()) if (g.shopId.equals(shopId)) list.add(g);
        return list;
    }

    private List<Object> rows(List<Goods> goods, String keys, int max) {
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) if (rows.size() < max) rows.add(row(g, keys));
        return rows;
    }

    private String shopIntroduce() {
        Shop shop = s.shop(p("tmp_shopId"));
        if (shop == null) return fail("店铺不存在");
        List<Object> photos = new ArrayList<>(), videos = new ArrayList<>();
        for (String u : shop.photos) photos.add(obj("INFOPHOTO", u));
        for (String u : shop.videos) videos.add(obj("INFOVIDEO", u));
        List<Goods> recent = shopProducts(shop.id), sold = shopProducts(shop.id), discount = new ArrayList<>();
        recent.sort(Comparator.comparing((Goods g) -> g.time).reversed());
        sold.sort(Comparator.comparingInt((Goods g) -> g.sold).reversed());
        for (Goods g : shopProducts(shop.id)) if ("1".equals(g.discount)) discount.add(g);
        return ok("", obj("InfoShop", obj("INFOTEXT", shop.info, "TELEPHONE", shop.telephone, "TIMESHOP", shop.time,
                        "INFOPHOTO", photos, "INFOVIDEO", videos),
                "InfoRecent", rows(recent, LISTED, 6), "InfoSold", rows(sold, LISTED, 6), "InfoDiscount", rows(discount, LISTED, 6)));
    }

    private String shopGoods() {
        List<Goods> found = new ArrayList<>();
        String type = p("tmp_typeId");
        for (Goods g : shopProducts(p("tmp_shopId"))) {
            if (!type.isEmpty() && !"全部".equals(type) && !g.typeId.equals(type)) continue;
            if (g.name.contains(p("tmp_infoSearch"))) found.add(g);
        }
        List<Object> rows = new ArrayList<>();
        int rn = (Math.max(1, num(p("tmp_num"), 1)) - 1) * PAGE;
        for (Goods g : page(found, p("tmp_num"))) {
            Map<String, Object> m = row(g, "ID SHANGPINNAME PRICE IMAGEURL KUCUN FLAGSHANGJIA LEIBIE RETURN_MONEY");
            m.put("RN", String.valueOf(++rn));
            rows.add(m);
        }
        return ok("", rows);
    }

    private String shopTypes() {
        Set<String> used = new HashSet<>();
        for (Goods g : shopProducts(p("tmp_shopId"))) used.add(g.typeId);
        List<Object> rows = new ArrayList<>();
        for (Type t : s.types) if (used.contains(t.id)) rows.add(obj("W_TYPE_ID", t.id, "TYPENAME", t.name));
        return ok("", rows);
    }

    // =====================================================================================================
    // G2: cart, order submission, addresses

    private void addToCart(User u, Goods g, int n) {
        for (CartItem c : s.cart) {
            if (c.userId.equals(u.id) && c.goodsId.equals(g.id)) {
                c.num += n;
                return;
            }
        }
        CartItem c = new CartItem();
        c.id = s.newId();
        c.userId = u.id;
        c.goodsId = g.id;
        c.num = n;
        s.cart.add(0, c);
    }

    private String cartAdd() {
        User u = me();
        if (u == null || !u.id.equals(p("tmp_userID"))) return fail(NO_USER);
        Goods g = s.goods(p("tmp_shangpinID"));
        if (g == null) return fail("商品不存在");
        if ("0".equals(g.flag)) return fail("此商品已下架");
        int n = num(p("tmp_shangpinNum"), 0);
        if (n < 1) return fail("购买商品的数量最少为1");
        addToCart(u, g, n);
        return ok("加入购物车成功");
    }

    private JsonArray array(String text) {
        try {
            JsonElement e = gson.fromJson(text, JsonElement.class);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private String cartAddList() {
        User u = me();
        if (u == null) return fail(NO_USER);
        JsonArray items = array(p("shangpinInfo"));
        if (items.size() == 0) return fail("请选择商品");
        for (JsonElement e : items) {
            Goods g = s.goods(str(e.getAsJsonObject(), "SHANGPIN_ID"));
            if (g == null) return fail("商品不存在");
            if ("0".equals(g.flag)) return fail("商品" + g.name + "已下架");
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            addToCart(u, s.goods(str(o, "SHANGPIN_ID")), Math.max(1, num(str(o, "SHANGPIN_NUM"), 1)));
        }
        return ok("加入购物车成功");
    }

    private String cartSelect() {
        User u = s.userById(p("tmp_userID"));
        Map<String, List<Object>> byShop = new LinkedHashMap<>();
        if (u != null) {
            for (CartItem c : s.cart) {
                if (!c.userId.equals(u.id)) continue;
                Goods g = s.goods(c.goodsId);
                Shop shop = s.shop(g.shopId);
                byShop.computeIfAbsent(shop.id, k -> new ArrayList<>()).add(obj("ID", c.id, "SHANGPIN_ID", g.id,
                        "SHANGPINNUM", String.valueOf(c.num), "SHANGPINNAME", g.name, "FLAGSHANGJIA", g.flag, "IMAGEURL", g.image,
                        "SHOP_ID", shop.id, "SHOPNAME", shop.name, "PRICE", money(g.price), "TRANPRICE", money(shop.tranPrice),
                        "KUCUN", String.valueOf(g.stock), "GUIGE", g.spec, "LEIBIE", g.leibie, "RETURN_MONEY", money(g.returnMoney)));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byShop.entrySet()) {
            rows.add(obj("SHOP_ID", e.getKey(), "SHOPNAME", s.shop(e.getKey()).name, "SHANGPIN", e.getValue()));
        }
        return ok("", rows);
    }

    private CartItem cartItem(User u, String id) {
        for (CartItem c : s.cart) if (c.id.equals(id) && c.userId.equals(u.id)) return c;
        return null;
    }

    private String cartEdit() {
        User u = me();
        if (u == null) return fail(NO_USER);
        JsonArray items = array(p("tmp_jsonCart"));
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (cartItem(u, str(o, "ID")) == null) return fail("购物车中没有此商品");
            if (num(str(o, "NUM"), 0) < 1) return fail("购买商品的数量最少为1");
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            cartItem(u, str(o, "ID")).num = num(str(o, "NUM"), 1);
        }
        return ok("修改成功");
    }

    private String cartDelete() {
        User u = me();
        if (u == null) return fail(NO_USER);
        int removed = 0;
        for (String id : p("tmp_cartID").split("\\|")) {
            CartItem c = cartItem(u, id.trim());
            if (c != null) {
                s.cart.remove(c);
                removed++;
            }
        }
        return removed == 0 ? fail("请选择要删除的商品") : ok("删除成功");
    }

    private static BigDecimal tranPrice(Shop shop, BigDecimal goodsSum) {
        boolean free = shop.freeOver.signum() > 0 && goodsSum.compareTo(shop.freeOver) >= 0;
        return free ? BigDecimal.ZERO : shop.tranPrice;
    }

    private static String tranRuleUrl(Shop shop) {
        return "http://shop.example/tranrule/" + shop.id + ".html";
    }

    /** The items of tmp_orderList grouped by shop, each as {goods, num, beizhu}. */
    private Map<String, List<Object[]>> itemsByShop() {
        Map<String, List<Object[]>> byShop = new LinkedHashMap<>();
        for (JsonElement e : array(p("tmp_orderList"))) {
            JsonObject o = e.getAsJsonObject();
            Goods g = s.goods(str(o, "SHANGPIN_ID"));
            if (g == null) return null;
            String beizhu = str(o, "beizhu").isEmpty() ? str(o, "BEIZHU") : str(o, "beizhu");
            byShop.computeIfAbsent(g.shopId, k -> new ArrayList<>())
                    .add(new Object[]{g, Math.max(1, num(str(o, "SHANGPINNUM"), 1)), beizhu});
        }
        return byShop;
    }

    private Address defaultAddress(User u) {
        Address first = null;
        for (Address a : s.addresses) {
            if (!a.userId.equals(u.id)) continue;
            if ("1".equals(a.flagDefault)) return a;
            if (first == null) first = a;
        }
        return first;
    }

    private String submitBefore() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Map<String, List<Object[]>> byShop = itemsByShop();
        if (byShop == null) return fail("商品不存在");
        if (byShop.isEmpty()) return fail("请选择商品");
        BigDecimal all = BigDecimal.ZERO, tran = BigDecimal.ZERO, returnMoney = BigDecimal.ZERO;
        List<String> short_ = new ArrayList<>();
        List<Object> shops = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> e : byShop.entrySet()) {
            Shop shop = s.shop(e.getKey());
            BigDecimal sum = BigDecimal.ZERO;
            for (Object[] item : e.getValue()) {
                Goods g = (Goods) item[0];
                int n = (Integer) item[1];
                sum = sum.add(g.price.multiply(BigDecimal.valueOf(n)));
                returnMoney = returnMoney.add(g.returnMoney.multiply(BigDecimal.valueOf(n)));
                if (g.stock < n || "0".equals(g.flag)) short_.add(g.id);
            }
            BigDecimal t = tranPrice(shop, sum);
            shops.add(obj("ALLPRICE", money(sum.add(t)), "SHOP_ID", shop.id, "TRANPRICE", money(t), "TRANRULE", tranRuleUrl(shop)));
            all = all.add(sum).add(t);
            tran = tran.add(t);
        }
        // the default address goes with a preview that names no area yet; once the app sends the area of the
        // address the user picked, the address fields are left null, so the app keeps the picked one
        boolean picked = !p("tmp_areaId").isEmpty();
        Address a = picked ? null : defaultAddress(u);
        String none = picked ? null : "";
        return ok("", obj("ALLPRICE", money(all), "ALL_RETURN_MONEY", money(returnMoney), "TRANPRICE", money(tran),
                "KUCUNBOOL", short_.isEmpty() ? "true" : "false", "KUCUNDATA", join(short_, "|"), "SHOPDATA", shops,
                "ADDRESSID", a == null ? none : a.id, "PHONE", a == null ? none : a.phone, "USERNAME", a == null ? none : a.name,
                "AREA_NAME", a == null ? none : a.areaName, "ADDRESSDETAILS", a == null ? none : a.details,
                "ZIPCODE", a == null ? none : a.zip, "AREAID", a == null ? none : a.areaId));
    }

    private String body(List<Order> orders) {
        int n = 0;
        String first = "";
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (first.isEmpty()) first = l.name;
                n++;
            }
        }
        return n > 1 ? first + "等" + n + "件商品" : first;
    }

    private static String fen(BigDecimal yuan) {
        return yuan.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private Map<String, Object> payInfo(List<Order> orders) {
        return obj("OrderSN", orders.get(0).tradeNo, "Body", body(orders), "TotalFee", fen(total(orders)), "Attach", "order");
    }

    /** Orders from a confirmed list: the reserve route takes presale goods too, the user route goods on sale. */
    private String submit(boolean reserveRoute) {
        User u = me();
        if (u == null) return fail(NO_USER);
        Map<String, List<Object[]>> byShop = itemsByShop();
        if (byShop == null) return fail("商品不存在");
        if (byShop.isEmpty()) return fail("请选择商品");
        if (p("tmp_userName").isEmpty() || p("tmp_addressphone").isEmpty() || p("tmp_address").isEmpty()) {
            return fail("请选择收货地址！");
        }
        for (List<Object[]> items : byShop.values()) {
            for (Object[] item : items) {
                Goods g = (Goods) item[0];
                if ("0".equals(g.flag)) return fail(g.name + "已下架");
                if ("2".equals(g.flag) && !reserveRoute) return fail(g.name + "为预售商品，请单独预订");
                if (g.stock < (Integer) item[1]) return fail(g.name + "库存不足");
            }
        }
        long created = System.currentTimeMillis();
        String tradeNo = "T" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(created)) + s.newId();
        List<Order> orders = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> e : byShop.entrySet()) {
            Order o = new Order();
            o.id = s.newId();
            o.tradeNo = tradeNo;
            o.userId = u.id;
            o.shopId = e.getKey();
            o.created = created;
            o.timeOrder = Store.time(created);
            o.addrName = p("tmp_userName");
            o.addrPhone = p("tmp_addressphone");
            o.addrDetails = p("tmp_address");
            o.zip = p("tmp_zipCode");
            o.areaId = p("tmp_areaId");
            for (Object[] item : e.getValue()) {
                Goods g = (Goods) item[0];
                Line l = new Line();
                l.id = s.newId();
                l.goodsId = g.id;
                l.name = g.name;
                l.image = g.image;
                l.guige = g.spec.isEmpty() ? "默认" : g.spec;
                l.price = g.price;
                l.returnMoney = g.returnMoney;
                l.num = (Integer) item[1];
                o.lines.add(l);
                if ("2".equals(g.flag)) o.reserve = "2";
                if (o.beizhu.isEmpty()) o.beizhu = (String) item[2];
                g.stock -= l.num;
                g.sold += l.num;
                s.cart.removeIf(c -> c.userId.equals(u.id) && c.goodsId.equals(g.id));
            }
            o.tranPrice = tranPrice(s.shop(o.shopId), goodsSum(o));
            orders.add(o);
        }
        s.orders.addAll(0, orders);
        return ok("订单提交成功", list1(payInfo(orders)));
    }

    /** Unpaid orders close when their payment window has passed; their goods go back to stock. */
    private void closeUnpaid() {
        long now = System.currentTimeMillis();
        for (Order o : s.orders) {
            if ("0".equals(o.flagOrder) && now - o.created > PAY_WINDOW) {
                o.flagOrder = "6";
                o.timeCancel = Store.now();
                releaseStock(o);
            }
        }
    }

    private void releaseStock(Order o) {
        for (Line l : o.lines) {
            l.flagState = "5";
            Goods g = s.goods(l.goodsId);
            g.stock += l.num;
            g.sold -= l.num;
        }
    }

    private Map<String, Object> addressRow(Address a) {
        return obj("ID", a.id, "PHONE", a.phone, "USERNAME", a.name, "AREA_NAME", a.areaName, "ADDRESSDETAILS", a.details,
                "FLAGDEFAULT", a.flagDefault, "ZIPCODE", a.zip, "AREAID", a.areaId);
    }

    private String addressSelect() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Object> rows = new ArrayList<>();
        for (Address a : s.addresses) if (a.userId.equals(u.id) && "1".equals(a.flagDefault)) rows.add(addressRow(a));
        for (Address a : s.addresses) if (a.userId.equals(u.id) && !"1".equals(a.flagDefault)) rows.add(addressRow(a));
        return ok("", rows);
    }

    private Address address(User u, String id) {
        for (Address a : s.addresses) if (a.id.equals(id) && a.userId.equals(u.id)) return a;
        return null;
    }

    private void makeDefault(User u, Address a) {
        for (Address other : s.addresses) if (other.userId.equals(u.id)) other.flagDefault = "0";
        a.flagDefault = "1";
    }

    private String addressSave(String id) {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (p("tmp_userName").isEmpty()) return fail("收货人不能为空！");
        if (!p("tmp_addressphone").matches("1\\d{10}")) return fail("请填写正确的手机号！");
        if (p("tmp_areaName").isEmpty()) return fail("地区信息不能为空！");
        if (p("tmp_addressDetails").isEmpty()) return fail("详细地址不能为空！");
        Address a;
        if (id == null) {
            a = new Address();
            a.id = s.newId();
            a.userId = u.id;
            s.addresses.add(a);
        } else {
            a = address(u, id);
            if (a == null) return fail("地址不存在");
        }
        a.name = p("tmp_userName");
        a.phone = p("tmp_addressphone");
        a.areaName = p("tmp_areaName");
        a.details = p("tmp_addressDetails");
        a.zip = p("tmp_zipCode");
        a.areaId = p("tmp_areaId");
        a.flagDefault = "0";
        // the address marked default, or the only one left without a default, becomes the default
        if ("1".equals(p("tmp_flagDefault")) || !"1".equals(defaultAddress(u).flagDefault)) makeDefault(u, a);
        return ok(id == null ? "添加成功" : "修改成功");
    }

    private String addressDelete() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Address a = address(u, p("tmp_addressId"));
        if (a == null) return fail("地址不存在");
        s.addresses.remove(a);
        return ok("删除成功");
    }

    private String addressSetDefault() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Address a = address(u, p("tmp_addressId"));
        if (a == null) return fail("地址不存在");
        makeDefault(u, a);
        return ok("设置成功");
    }

    private String provinces() {
        List<Object> rows = new ArrayList<>();
        for (Province pr : s.provinces) rows.add(obj("ID", pr.id, "PROVINCE", pr.name));
        return ok("", rows);
    }

    private String cities() {
        List<Object> rows = new ArrayList<>();
        for (Province pr : s.provinces) {
            if (pr.id.equals(p("tmp_provinceID"))) for (City c : pr.cities) rows.add(obj("ID", c.id, "CITY", c.name));
        }
        return ok("", rows);
    }

    private String counties() {
        List<Object> rows = new ArrayList<>();
        for (Province pr : s.provinces) {
            for (City c : pr.cities) {
                if (!c.id.equals(p("tmp_cityID"))) continue;
                for (County k : c.counties) rows.add(obj("ID", k.id, "COUNTRY", k.name, "ZIPCODE", k.zip));
            }
        }
        return ok("", rows);
    }

    // =====================================================================================================
    // G3: orders

    private static final String[] ORDER_STATES = {"等待买家付款", "等待卖家发货", "卖家已发货", "交易成功", "待评价", "交易已取消", "交易已关闭"};

    private List<Order> myOrders(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.userId.equals(u.id)) list.add(o);
        return list;
    }

    private String orderNum() {
        User u = me();
        if (u == null) return fail(NO_USER);
        int pay = 0, reserved = 0, deliver = 0, receive = 0, evaluate = 0;
        for (Order o : myOrders(u)) {
            switch (o.flagOrder) {
                case "0": pay++; break;
                case "1": if ("2".equals(o.reserve)) reserved++; else deliver++; break;
                case "2": receive++; break;
                case "3": for (Line l : o.lines) if (s.evaluation(l.id) == null) evaluate++; break;
                default: break;
            }
        }
        return ok("", list1(obj("DaiFuKuan", String.valueOf(pay), "YiYuDing", String.valueOf(reserved),
                "DaiFaHuo", String.valueOf(deliver), "DaiShouHuo", String.valueOf(receive), "DaiPingJia", String.valueOf(evaluate))));
    }

    private String orderSelect() {
        User u = me();
        if (u == null) return fail(NO_USER);
        String flag = p("tmp_flag"), isOrder = p("tmp_isOrder");
        List<Order> found = new ArrayList<>();
        for (Order o : myOrders(u)) {
            if (!flag.isEmpty() && !"全部".equals(flag) && !flag.equals(o.flagOrder)) continue;
            if (!isOrder.isEmpty() && !"全部".equals(isOrder) && !isOrder.equals(o.reserve)) continue;
            found.add(o);
        }
        List<Object> rows = new ArrayList<>();
        for (Order o : page(found, p("tmp_num"))) {
            String shopName = s.shop(o.shopId).name;
            List<Object> lines = new ArrayList<>();
            for (Line l : o.lines) {
                lines.add(obj("ID", o.id, "TRADENO", o.tradeNo, "ALLPRICE", money(total(o)), "FLAGORDER", o.flagOrder,
                        "SHANGPIN_NAME", l.name, "SHANGPIN_NUM", String.valueOf(l.num), "SHANGPIN_IMAGEURL", l.image,
                        "SHANGPIN_PRICE", money(l.price), "ORDER_ID", o.id, "SHOP_ID", o.shopId, "SHOPNAME", shopName));
            }
            rows.add(lines);
        }
        return ok("", rows);
    }

    private Order myOrder(User u, String id) {
        Order o = s.order(id);
        return o != null && o.userId.equals(u.id) ? o : null;
    }

    private String joined(Order o, java.util.function.Function<Line, String> field) {
        List<String> parts = new ArrayList<>();
        for (Line l : o.lines) parts.add(field.apply(l));
        return join(parts, "|");
    }

    private String orderDetails() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Order o = myOrder(u, p("tmp_orderID"));
        if (o == null) return fail("订单不存在");
        Shop shop = s.shop(o.shopId);
        return ok("", list1(obj("ID", o.id, "TRADENO", o.tradeNo, "ALLPRICE", money(total(o)), "TIMEORDER", o.timeOrder,
                "TIMEPAYMENT", o.timePayment, "TIMEFAHUO", o.timeFahuo, "TIMECOMPLETE", o.timeComplete, "TIMECANCEL", o.timeCancel,
                "TIMECANCELCONFIRM", o.timeCancelConfirm, "FLAGORDER", o.flagOrder, "FLAGCONFIRM", ORDER_STATES[num(o.flagOrder, 0)],
                "ADDRESS_NAME", o.addrName, "ADDRESS_PHONE", o.addrPhone, "ADDRESS_DETAILS", o.addrDetails, "BEIZHU", o.beizhu,
                "BUILTUSER_ID", u.id, "PHONE", u.phone, "TELEPHONE", shop.telephone, "SHOPNAME", shop.name, "SHOP_ID", shop.id,
                "TRANSPORTPRICE", money(o.tranPrice), "TRANSPOTNUM", o.tranNum, "TRANSPOTNAME", o.tranName,
                "GROUP_FLAG", "0", "GROUP_ORDER_ID", "", "ORDER_FLAG", "0", "GROUP_TRAN_FLAG", "0", "GROUP_TRAN_FLAG_DESC", "",
                "GROUP_TRAN_DESC", "",
                "SHANGPIN_PRICE", joined(o, l -> money(l.price)), "SHANGPIN_NAME", joined(o, l -> l.name),
                "SHANGPINNUM", joined(o, l -> String.valueOf(l.num)), "SHANGPIN_IMAGEURL", joined(o, l -> l.image),
                "SHANGPIN_ID", joined(o, l -> l.goodsId), "FLAGSTATE", joined(o, l -> l.flagState),
                "GUIGE", joined(o, l -> l.guige), "ORDERLIST_ID", joined(o, l -> l.id), "EVALUATE_ID", joined(o, l -> l.id),
                "EVALUATE_FLAG", joined(o, l -> s.evaluation(l.id) == null ? "0" : "1"),
                "EVALUATE_ADD_FLAG", joined(o, l -> s.evaluation(l.id) != null && s.evaluation(l.id).add != null ? "1" : "0"))));
    }

    private String orderDetailsTrade() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Order> orders = trade(u, p("tmp_tradNo"));
        if (orders.isEmpty()) return fail("订单不存在");
        List<Object> k1 = new ArrayList<>(), k2 = new ArrayList<>();
        Map<String, Object> pay = payInfo(orders);
        for (Order o : orders) {
            Shop shop = s.shop(o.shopId);
            List<Object> goods = new ArrayList<>();
            for (Line l : o.lines) {
                goods.add(obj("ORDERLIST_ID", l.id, "SHANGPIN_ID", l.goodsId, "SHANGPIN_NAME", l.name, "SHANGPIN_IMAGEURL", l.image,
                        "SHANGPIN_NUM", String.valueOf(l.num), "SHANGPIN_PRICE", money(l.price), "FLAGSTATE", l.flagState,
                        "SHOP_ID", shop.id, "ORDER_ID", o.id, "SHOPNAME", shop.name, "TELEPHONE", shop.telephone,
                        "BEIZHU", o.beizhu, "GUIGE", l.guige));
            }
            k1.add(goods);
            long left = "0".equals(o.flagOrder) ? Math.max(0, o.created + PAY_WINDOW - System.currentTimeMillis()) : 0;
            Map<String, Object> m = obj("ID", o.id, "ALLPRICE", money(total(o)), "TRANSPORTPRICE", money(o.tranPrice),
                    "TRANSPOTNUM", o.tranNum, "TRANSPOTNAME", o.tranName, "TIMEORDER", o.timeOrder, "TIMEPAYMENT", o.timePayment,
                    "TIMECOMPLETE", o.timeComplete, "TIMEFAHUO", o.timeFahuo, "TIMECANCEL", o.timeCancel,
                    "TIMECANCELCONFIRM", o.timeCancelConfirm, "FLAGORDER", o.flagOrder, "ADDRESS_PHONE", o.addrPhone,
                    "ADDRESS_NAME", o.addrName, "ADDRESS_DETAILS", o.addrDetails, "BEIZHU", o.beizhu, "SHOPNAME", shop.name,
                    "SHOP_ID", shop.id, "FLAGCONFIRM", ORDER_STATES[num(o.flagOrder, 0)]);
            m.putAll(pay);
            m.put("ORDERCANCELTIME", Store.time(o.created + PAY_WINDOW));
            m.put("SECONDCANCEL", String.valueOf(left));
            k2.add(m);
        }
        return ok("", list1(obj("k1", k1, "k2", k2)));
    }

    private static final String[] DELIVERY = {"待揽件", "运输中", "派件中", "已签收", "问题件", "疑难件", "退件", "运输中"};

    private String orderTransport() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Order o = myOrder(u, p("tmp_orderId"));
        if (o == null) return fail("订单不存在");
        String status = "3".equals(o.flagOrder) ? "3" : "2".equals(o.flagOrder) ? "1" : "0";
        List<Object> list = new ArrayList<>();
        for (String[] t : o.tracks) list.add(obj("time", t[1], "status", t[0]));
        return ok("", obj("DELIVERY_STATUS", status, "DELIVERY_STATUS_NAME", DELIVERY[num(status, 0)], "LIST", list));
    }

    private String orderCancel() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Order> orders = unpaid(u, p("tmp_tradNo"));
        if (orders == null) return fail("订单不能取消");
        for (Order o : orders) {
            o.flagOrder = "5";
            o.timeCancel = Store.now();
            o.timeCancelConfirm = o.timeCancel;
            releaseStock(o);
        }
        return ok("订单已取消");
    }

    private String orderConfirm() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Order o = myOrder(u, p("tmp_orderID"));
        if (o == null) return fail("订单不存在");
        if (!"2".equals(o.flagOrder)) return fail("订单当前不能确认收货");
        o.flagOrder = "3";
        o.timeComplete = Store.now();
        o.tracks.add(0, new String[]{"已签收，签收人：" + o.addrName, o.timeComplete});
        User upper = s.userByShareNumber(u.upper);
        if (upper != null) upper.shareMoney = upper.shareMoney.add(commission(o));
        return ok("确认收货成功");
    }

    /** The distributor's commission on an order: the rebate of its lines not taken back. */
    private static BigDecimal commission(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : o.lines) {
            if (!Arrays.asList("6", "7").contains(l.flagState)) sum = sum.add(l.returnMoney.multiply(BigDecimal.valueOf(l.num)));
        }
        return sum;
    }

    /** Seller side, for tests: ships a paid order with a courier and tracking number. */
    boolean ship(String orderId, String company, String number) {
        Order o = s.order(orderId);
        if (o == null || !"1".equals(o.flagOrder)) return false;
        o.flagOrder = "2";
        o.timeFahuo = Store.now();
        o.tranName = company;
        o.tranNum = number;
        o.tracks.add(0, new String[]{"【" + s.shop(o.shopId).name + "】已发货，" + company + " " + number, o.timeFahuo});
        return true;
    }

    // =====================================================================================================
    // G3: evaluations

    private String evaluateList() {
        User u = me();
        if (u == null) return fail(NO_USER);
        boolean done = "1".equals(p("tmp_flag"));
        List<Object[]> found = new ArrayList<>();
        for (Order o : myOrders(u)) {
            if (!"3".equals(o.flagOrder)) continue;
            for (Line l : o.lines) if ((s.evaluation(l.id) != null) == done) found.add(new Object[]{o, l});
        }
        List<Object> rows = new ArrayList<>();
        int rn = (Math.max(1, num(p("tmp_num"), 1)) - 1) * PAGE;
        for (Object[] ol : page(found, p("tmp_num"))) {
            Order o = (Order) ol[0];
            Line l = (Line) ol[1];
            Evaluation e = s.evaluation(l.id);
            rows.add(obj("ID", l.id, "FLAG", e == null ? "0" : "1", "SHOP_ID", o.shopId, "SHANGPIN_ID", l.goodsId,
                    "SHANGPIN_NAME", l.name, "SHANGPIN_IMAGEURL", l.image, "SHANGPIN_NUM", String.valueOf(l.num),
                    "SHANGPIN_PRICE", money(l.price), "SHOPNAME", s.shop(o.shopId).name, "GUIGE", l.guige,
                    "FLAG_ADD", e != null && e.add != null ? "1" : "0", "RN", String.valueOf(++rn)));
        }
        return ok("", rows);
    }

    private String evaluateDetail() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Evaluation e = s.evaluation(p("tmp_evaluateId"));
        if (e == null || !e.userId.equals(u.id)) return fail("评价不存在");
        return ok("", list1(evaluationRow(e, false)));
    }

    private String video(List<byte[]> files, Evaluation e) {
        if (files == null || files.isEmpty()) return "";
        String url = uploadFile(files.get(0), "mp4");
        e.videoImg = url.replace(".mp4", "-cover.png");
        return url;
    }

    private String evaluateAdd(Map<String, List<byte[]>> files) {
        User u = me();
        if (u == null) return upFail(NO_USER);
        Order o = s.orderOfLine(p("tmp_evaluateID"));
        if (o == null || !o.userId.equals(u.id) || !"3".equals(o.flagOrder)) return upFail("该商品暂不能评价");
        if (s.evaluation(p("tmp_evaluateID")) != null) return upFail("该商品已评价");
        if (p("tmp_evaluateTxt").trim().isEmpty()) return upFail("请填写评价后提交");
        for (String star : new String[]{p("tmp_starSp"), p("tmp_startTran"), p("tmp_starService")}) {
            BigDecimal value = dec(star);
            if (value == null || value.signum() <= 0) return upFail("请为商品、物流和服务评分");
        }
        Evaluation e = new Evaluation();
        e.id = p("tmp_evaluateID");
        e.userId = u.id;
        e.goodsId = s.line(e.id).goodsId;
        e.txt = p("tmp_evaluateTxt");
        e.starSp = p("tmp_starSp");
        e.starTran = p("tmp_startTran");
        e.starService = p("tmp_starService");
        e.images = uploadFiles(files.get("EvaluationImage"), "jpg");
        e.video = video(files.get("video"), e);
        e.time = Store.now();
        s.evaluations.add(e);
        return upOk("评价成功");
    }

    private String evaluateReview(Map<String, List<byte[]>> files) {
        User u = me();
        if (u == null) return upFail(NO_USER);
        Evaluation e = s.evaluation(p("tmp_evaluateID"));
        if (e == null || !e.userId.equals(u.id)) return upFail("评价不存在");
        if (e.add != null) return upFail("已追加过评价");
        Evaluation a = new Evaluation();
        a.txt = p("tmp_evaluateTxt");
        a.images = uploadFiles(files.get("EvaluationImage"), "jpg");
        a.video = video(files.get("video"), a);
        if (a.txt.isEmpty() && a.images.isEmpty() && a.video.isEmpty()) return upFail("请填写评价后提交");
        a.time = Store.now();
        e.add = a;
        return upOk("追加评价成功");
    }

    // =====================================================================================================
    // G3: after-sales

    private static final String[] REFUND_TYPES = {"仅退款", "退货退款", "换货"};
    private static final String[] LINE_STATES = {"退款中", "退货中", "换货中", "正常", "已超过售后期", "订单已取消", "退款成功",
            "退货成功", "换货成功", "退款失败", "退货失败", "换货失败", "已取消申请"};

    private Line myLine(User u, String lineId) {
        Order o = s.orderOfLine(lineId);
        return o != null && o.userId.equals(u.id) ? s.line(lineId) : null;
    }

    private String refundInfo() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Line l = myLine(u, p("tmp_orderListId"));
        if (l == null) return fail("订单不存在");
        Order o = s.orderOfLine(l.id);
        return ok("", list1(obj("ORDER_ID", o.id, "SHANGPIN_NAME", l.name, "SHANGPIN_IMAGEURL", l.image,
                "SHANGPIN_NUM", String.valueOf(l.num), "SHANGPIN_PRICE", money(l.price), "TRANSPORTPRICE", money(o.tranPrice),
                "SHANGPIN_GUIGE", l.guige)));
    }

    private String refundCauses() {
        List<Object> rows = new ArrayList<>();
        for (Cause c : s.causes) rows.add(obj("ID", c.id, "CAUSE", c.cause));
        return ok("", rows);
    }

    private Consult consult(Refund r, String flag) {
        Consult c = new Consult();
        c.id = s.newId();
        c.flag = flag;
        c.time = Store.now();
        r.consults.add(0, c);
        return c;
    }

    private String refundApply(Map<String, List<byte[]>> files) {
        User u = me();
        if (u == null) return upFail(NO_USER);
        Line l = myLine(u, p("tmp_orderListId"));
        if (l == null) return upFail("订单不存在");
        Order o = s.orderOfLine(l.id);
        String type = p("tmp_refundType");
        if (!Arrays.asList("1", "2", "3").contains(o.flagOrder)) return upFail("该订单不能申请售后");
        if (!Arrays.asList("3", "8", "9", "10", "11", "12").contains(l.flagState)) return upFail("该商品已在售后处理中");
        if (!Arrays.asList("0", "1", "2").contains(type)) return upFail("请选择售后类型");
        if ("1".equals(o.flagOrder) && !"0".equals(type)) return upFail("未发货的订单只能申请仅退款");
        Cause cause = null;
        for (Cause c : s.causes) if (c.id.equals(p("tmp_cause"))) cause = c;
        if (cause == null) return upFail("2".equals(type) ? "请选择换货原因！" : "请选择退款原因！");
        BigDecimal max = l.price.multiply(BigDecimal.valueOf(l.num)).add(o.tranPrice);
        BigDecimal fee = dec(p("tmp_fee"));
        if (fee == null) fee = BigDecimal.ZERO;
        if (!"2".equals(type) && (fee.signum() <= 0 || fee.compareTo(max) > 0)) return upFail("退款金额必须大于0且不超过" + money(max) + "元");
        Refund r = s.refund(l.id);
        if (r == null) {
            r = new Refund();
            r.lineId = l.id;
            r.userId = u.id;
            s.refunds.add(r);
        }
        r.type = type;
        r.shangpinType = p("tmp_shangpinType").isEmpty() ? "0" : p("tmp_shangpinType");
        r.cause = cause.cause;
        r.beizhu = p("tmp_beizhu");
        r.fee = "2".equals(type) ? BigDecimal.ZERO : fee;
        r.images = uploadFiles(files.get("tmp_img"), "jpg");
        r.time = Store.now();
        r.flagState = type;
        l.flagState = type;
        Consult c = consult(r, type);
        c.cause = r.cause;
        c.beizhu = r.beizhu;
        c.fee = money(r.fee);
        c.goodsState = r.shangpinType;
        c.images = r.images;
        return upOk("申请成功");
    }

    private Refund myRefund(User u, String lineId) {
        Refund r = s.refund(lineId);
        return r != null && r.userId.equals(u.id) && !r.consults.isEmpty() ? r : null;
    }

    private String refundDetail() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Refund r = myRefund(u, p("tmp_orderListId"));
        if (r == null) return fail("暂无售后信息");
        Line l = s.line(r.lineId);
        long left = Arrays.asList("0", "1", "2").contains(l.flagState)
                ? Math.max(0, parseTime(r.time) + REFUND_WINDOW - System.currentTimeMillis()) : 0;
        return ok("", list1(obj("SHANGPIN_ID", l.goodsId, "SHANGPIN_NAME", l.name, "SHANGPIN_IMAGEURL", l.image,
                "SHANGPIN_NUM", String.valueOf(l.num), "SHANGPIN_PRICE", money(l.price), "FLAGSTATE", l.flagState,
                "TIMEREFUND", r.time, "REFUNDFEE", money(r.fee), "CAUSE", r.cause, "TIMEWRITE", r.consults.get(0).time,
                "FLAGSTATENAME", LINE_STATES[num(l.flagState, 3)], "SECONDCANCEL", String.valueOf(left), "SHANGPIN_GUIGE", l.guige)));
    }

    private static long parseTime(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    private String refundConsult() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Refund r = myRefund(u, p("tmp_orderListId"));
        if (r == null) return fail("暂无协商记录");
        Order o = s.orderOfLine(r.lineId);
        Shop shop = s.shop(o.shopId);
        List<Object> rows = new ArrayList<>();
        for (Consult c : r.consults) {
            int type = num(c.flag, -1);
            rows.add(obj("ID", c.id, "USER_ID", u.id, "SHOP_ID", shop.id, "ORDERLIST_ID", r.lineId,
                    "REFUNFLAG", REFUND_TYPES[type >= 0 && type <= 2 ? type : num(r.type, 0)],
                    "SHANGPINSTATE", c.goodsState.isEmpty() ? r.shangpinType : c.goodsState, "CAUSE", c.cause,
                    "REFUNDFEE", c.fee.isEmpty() ? money(r.fee) : c.fee, "REFUNDIMG", join(c.images, "|"),
                    "REFUNDIMGCUT", join(c.images, "|"), "TRANNAME", c.tranName, "TRANNUM", c.tranNum,
                    "ADDRESS_NAME", c.addrName, "ADDRESS_PHONE", c.addrPhone, "ADDRESS_DETAILS", c.addrDetails,
                    "BEIZHU", c.beizhu, "FLAGORDERREFUND", c.flag, "TIMEWRITE", c.time, "USER_PHONE", u.phone,
                    "SHOP_NAME", shop.name, "FLAGSHOW", c.show, "FLAGSTATE", s.line(r.lineId).flagState, "HEAD", u.head));
        }
        return ok("", rows);
    }

    private String refundShip() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Refund r = myRefund(u, p("tmp_orderListId"));
        if (r == null || !Arrays.asList("5", "9").contains(r.consults.get(0).flag)) return fail("当前状态不能填写快递信息");
        if (p("tmp_tranName").isEmpty() || p("tmp_tranNum").isEmpty()) return fail("请填写快递公司和快递单号");
        Consult c = consult(r, "2".equals(r.type) ? "10" : "7");
        c.tranName = p("tmp_tranName");
        c.tranNum = p("tmp_tranNum");
        c.beizhu = p("tmp_beizhu");
        return ok("提交成功");
    }

    private String refundCancel() {
        User u = me();
        if (u == null) return fail(NO_USER);
        Refund r = myRefund(u, p("tmp_orderListId"));
        if (r == null || !Arrays.asList("0", "1", "2", "5", "7", "9", "10").contains(r.consults.get(0).flag)) {
            return fail("当前状态不能取消申请");
        }
        String cause = p("tmp_cause");
        Consult c = consult(r, "3");
        c.beizhu = cause;
        r.flagState = "12";
        s.line(r.lineId).flagState = "12";
        return ok("已取消申请");
    }

    private String exchangeReceived(String lineId) {
        User u = me();
        if (u == null) return fail(NO_USER);
        Refund r = myRefund(u, lineId);
        if (r == null || !"11".equals(r.consults.get(0).flag)) return fail("当前状态不能确认收货");
        consult(r, "12");
        r.flagState = "8";
        s.line(r.lineId).flagState = "8";
        return ok("确认收货成功");
    }

    private String tranCompanies() {
        List<Object> rows = new ArrayList<>();
        for (String c : s.tranCompanies) rows.add(obj("TRANCOMPANY", c));
        return ok("", rows);
    }

    // =====================================================================================================
    // G4: news and help

    private String newsList() {
        List<News> found = new ArrayList<>();
        for (News n : s.news) if (n.flag.equals(p("tmp_flag"))) found.add(n);
        found.sort(Comparator.comparing((News n) -> n.time).reversed());
        List<Object> rows = new ArrayList<>();
        int rn = (Math.max(1, num(p("tmp_num"), 1)) - 1) * PAGE;
        for (News n : page(found, p("tmp_num"))) {
            rows.add(obj("ID", n.id, "NEWS_TITLE", n.title, "NEWS_IMAGE", join(n.images, "|"), "FLAG_LINK_DECRIPTION", n.source,
                    "VIEWS_NUMBER", String.valueOf(n.views), "TIME_WRITE", n.time,
                    "NEWS_URL", "http://shop.example/news/" + n.id + ".html", "RN", String.valueOf(++rn)));
        }
        return ok("", rows);
    }

    private String helpInfo() {
        List<Object> rows = new ArrayList<>();
        for (Help h : s.help) {
            if (h.type.equals(p("tmp_helpType"))) rows.add(obj("URL_NAME", h.name, "URL_PATH", "http://shop.example/help/" + h.id + ".html"));
        }
        return ok("", rows);
    }

    // =====================================================================================================
    // G4: distribution (健康大使). IS_SHARE: 0 none, 2 applied, 3 refused, 1 distributor, 4 real name under review,
    // 5 approved (may withdraw), 6 real name refused.

    private static boolean distributor(User u) {
        return Arrays.asList("1", "4", "5", "6").contains(u.isShare);
    }

    private String shareInfo() {
        User u = me();
        if (u == null) return fail(NO_USER);
        return ok("", list1(obj("NAME", u.name, "IDNO", u.idNo, "IS_SHARE", u.isShare, "IDIMAGEON", u.idImageOn,
                "IDIMAGEOFF", u.idImageOff, "BANKNAME", u.bankName, "BANKACCOUNT", maskCard(u.bankAccount), "FAIL_REASON", u.failReason)));
    }

    private static String maskCard(String account) {
        return account.length() < 8 ? account : account.substring(0, 4) + " **** **** " + account.substring(account.length() - 4);
    }

    private String shareApply() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (distributor(u)) return fail("您已经是健康大使");
        if ("2".equals(u.isShare)) return fail("您的申请正在审核中");
        ShareApply a = new ShareApply();
        a.id = s.newId();
        a.userId = u.id;
        User upper = s.userByShareNumber(u.upper);
        a.upperId = upper == null ? "" : upper.id;
        a.time = Store.now();
        s.shareApplies.add(0, a);
        u.isShare = "2";
        u.failReason = "";
        return json(obj("success", 1, "message", "申请已提交，请等待审核", "data", ""));
    }

    private String shareApplyStatus() {
        User u = me();
        if (u == null) return fail(NO_USER);
        return ok("", obj("IS_SHARE", u.isShare, "FAIL_REASON", u.failReason));
    }

    private String shareApplyList() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Object[]> found = new ArrayList<>();
        for (ShareApply a : s.shareApplies) {
            User applicant = s.userById(a.userId);
            if (applicant == null || !a.upperId.equals(u.id) || !"0".equals(a.status)) continue;
            if (applicant.phone.contains(p("tmp_lowerPhone"))) found.add(new Object[]{a, applicant});
        }
        List<Object> rows = new ArrayList<>();
        for (Object[] x : page(found, p("tmp_num"))) {
            rows.add(obj("ID", ((ShareApply) x[0]).id, "PHONE", ((User) x[1]).phone, "TIMECREATE", ((ShareApply) x[0]).time));
        }
        return ok("", rows);
    }

    private String shareApplyCheck() {
        User u = me();
        if (u == null) return upFail(NO_USER);
        ShareApply a = null;
        for (ShareApply x : s.shareApplies) if (x.id.equals(p("tmp_id")) && x.upperId.equals(u.id)) a = x;
        if (a == null || !"0".equals(a.status)) return upFail("该申请不存在或已审核");
        if (!Arrays.asList("1", "3").contains(p("tmp_status"))) return upFail("审核状态错误");
        if ("3".equals(p("tmp_status")) && p("tmp_reason").isEmpty()) return upFail("请填写审核不通过原因");
        User applicant = s.userById(a.userId);
        a.status = p("tmp_status");
        a.reason = p("tmp_reason");
        applicant.isShare = a.status;
        applicant.failReason = a.reason;
        return upOk("1".equals(a.status) ? "审核通过" : "已拒绝该申请");
    }

    private List<User> lowers(User u) {
        List<User> list = new ArrayList<>();
        for (User x : s.users) if (!x.cancelled && !u.shareNumber.isEmpty() && u.shareNumber.equals(x.upper)) list.add(x);
        return list;
    }

    /** Orders of u's lower users, paid inside [start, end] (dates), finished ("down") or not yet ("doing"). */
    private List<Order> commissionOrders(User u, String start, String end, String flag) {
        List<Order> list = new ArrayList<>();
        for (User lower : lowers(u)) {
            for (Order o : myOrders(lower)) {
                if (o.timePayment.isEmpty()) continue;
                boolean done = "3".equals(o.flagOrder);
                boolean doing = "1".equals(o.flagOrder) || "2".equals(o.flagOrder);
                if ("down".equals(flag) ? !done : !doing) continue;
                String day = o.timePayment.substring(0, 10);
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.timePayment).reversed());
        return list;
    }

    private String shareAccount() {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (!distributor(u)) return fail("您还不是健康大使");
        BigDecimal earned = BigDecimal.ZERO, pending = BigDecimal.ZERO, cashed = BigDecimal.ZERO;
        for (Order o : commissionOrders(u, "", "", "down")) earned = earned.add(commission(o));
        for (Order o : commissionOrders(u, "", "", "doing")) pending = pending.add(commission(o));
        for (CashRecord c : s.cashRecords) if (c.userId.equals(u.id) && !"2".equals(c.status)) cashed = cashed.add(c.fee);
        int sharers = 0;
        for (User x : lowers(u)) if (distributor(x)) sharers++;
        String level = sharers >= 10 ? "高级健康大使" : sharers >= 3 ? "中级健康大使" : "初级健康大使";
        List<Object> record = new ArrayList<>();
        record.add(obj("RECORDKEY", "累计佣金(元)", "RECORDVALUE", money(earned)));
        record.add(obj("RECORDKEY", "待结算佣金(元)", "RECORDVALUE", money(pending)));
        record.add(obj("RECORDKEY", "已提现(元)", "RECORDVALUE", money(cashed)));
        return ok("", obj("NAME", u.name, "SHARE_MONEY", money(u.shareMoney), "SHARE_MONEY_PERIOD_LEVEL", level,
                "BANKACCOUNT", maskCard(u.bankAccount), "BANKCASH", "提现到银行卡需平台审核，审核通过后1-3个工作日到账",
                "REMAINERCASH", "提现到账户余额即时到账，可用于商城购物", "RECORD", record));
    }

    private String cashApply(boolean bank) {
        User u = me();
        if (u == null) return fail(NO_USER);
        if (!"5".equals(u.isShare)) return fail("完善信息并审核通过后，才可提现");
        if (bank && u.bankAccount.isEmpty()) return fail("请先添加银行卡");
        BigDecimal fee = dec(p("tmp_cashFee"));
        if (fee == null || fee.signum() <= 0) return fail("请输入提现金额");
        if (fee.compareTo(u.shareMoney) > 0) return fail("申请金额超过可提现金额");
        u.shareMoney = u.shareMoney.subtract(fee);
        CashRecord c = new CashRecord();
        c.userId = u.id;
        c.fee = fee;
        c.time = Store.now();
        c.way = bank ? "银行卡" : "账户余额";
        if (!bank) {
            c.status = "3";
            u.balance = u.balance.add(fee);
            addBill(u, "提现", "佣金提现", "佣金", fee, BigDecimal.ZERO, "", "健康大使佣金提现到余额");
        }
        s.cashRecords.add(0, c);
        return ok(bank ? "提现申请已提交，请等待审核" : "提现成功");
    }

    private static final String[] CASH_STATES = {"审核中", "审核通过", "审核未通过", "已到账", "打款失败"};

    private String cashRecords() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<CashRecord> found = new ArrayList<>();
        for (CashRecord c : s.cashRecords) if (c.userId.equals(u.id)) found.add(c);
        List<Object> rows = new ArrayList<>();
        for (CashRecord c : page(found, p("tmp_num"))) {
            rows.add(obj("FEE", money(c.fee), "FLAGCASH", c.way, "FLAGAPPROVED", c.status, "DESCRIBE", CASH_STATES[num(c.status, 0)],
                    "REASON", c.reason, "TIMECREATE", c.time));
        }
        return ok("", rows);
    }

    private String commissionSum() {
        User u = me();
        if (u == null) return fail(NO_USER);
        BigDecimal sales = BigDecimal.ZERO, sum = BigDecimal.ZERO;
        List<Order> orders = commissionOrders(u, p("tmp_timeStart"), p("tmp_timeEnd"), p("tmp_flag"));
        for (Order o : orders) {
            sales = sales.add(goodsSum(o));
            sum = sum.add(commission(o));
        }
        return ok("", obj("SHARENUM", String.valueOf(orders.size()), "SHARESALESUM", money(sales), "SHARESUM", money(sum)));
    }

    private String commissionOrders() {
        User u = me();
        if (u == null) return fail(NO_USER);
        List<Object> rows = new ArrayList<>();
        for (Order o : page(commissionOrders(u, p("tmp_timeStart"), p("tmp_timeEnd"), p("tmp_flag")), p("tmp_num"))) {
            User buyer = s.userById(o.userId);
            rows.add(obj("ORDER_ID", o.id, "NAME", buyer == null ? "" : buyer.nick, "TIME_PAY", o.timePayment,
                    "SHARE_MONEY", money(commission(o)), "SHARE_MONEY_SALE", money(goodsSum(o))));
        }
        return ok("", rows);
    }

    private String upperUser() {
        User u = me();
        if (u == null) return fail(NO_USER);
        User upper = s.userByShareNumber(u.upper);
        int common = 0, sharers = 0, month = 0;
        String thisMonth = Store.now().substring(0, 7);
        for (User x : lowers(u)) {
            if (distributor(x)) sharers++;
            else common++;
            if (x.time.startsWith(thisMonth)) month++;
        }
        List<Object> lowerData = new ArrayList<>();
        lowerData.add(obj("RECORDKEY", "本月新增", "RECORDVALUE", String.valueOf(month)));
        lowerData.add(obj("RECORDKEY", "普通消费者", "RECORDVALUE", String.valueOf(common)));
        lowerData.add(obj("RECORDKEY", "健康大使", "RECORDVALUE", String.valueOf(sharers)));
        return ok("", obj("UPPERNAME", upper == null ? "" : upper.name.isEmpty() ? upper.nick : upper.name,
                "UPPERPHONE", upper == null ? "" : upper.phone, "LOWERNUM", String.valueOf(common + sharers),
                "LOWERCOMMENNUM", String.valueOf(common), "LOWERSHARENUM", String.valueOf(sharers), "lowerData", lowerData));
    }

    private String lowerUsers() {
        User u = me();
        if (u == null) return fail(NO_USER);
        boolean sharers = "share".equals(p("tmp_flag"));
        List<User> found = new ArrayList<>();
        for (User x : lowers(u)) {
            if (distributor(x) != sharers) continue;
            if (x.phone.contains(p("tmp_search")) || x.name.contains(p("tmp_search")) || x.nick.contains(p("tmp_search"))) found.add(x);
        }
        List<Object> rows = new ArrayList<>();
        for (User x : page(found, p("tmp_num"))) {
            int common = 0, shares = 0;
            for (User y : lowers(x)) if (distributor(y)) shares++; else common++;
            BigDecimal period = BigDecimal.ZERO;
            for (Order o : myOrders(x)) if ("3".equals(o.flagOrder)) period = period.add(commission(o));
            rows.add(obj("PHONE", x.phone, "NAME", x.name.isEmpty() ? x.nick : x.name, "LOWER_COMMEN_NUMS", String.valueOf(common),
                    "LOWER_SHARE_NUMS", String.valueOf(shares), "SHARE_MONEY_PERIOD", money(period), "TIMECREATE", x.time));
        }
        return ok("", rows);
    }

    private String realName(Map<String, List<byte[]>> files) {
        User u = me();
        if (u == null) return upFail(NO_USER);
        if (!distributor(u)) return upFail("请先申请成为健康大使");
        if (p("tmp_name").isEmpty() || p("tmp_cardNo").isEmpty()) return upFail("请填写姓名和身份证号");
        List<String> on = uploadFiles(files.get("on"), "jpg"), off = uploadFiles(files.get("off"), "jpg");
        if ((on.isEmpty() && u.idImageOn.isEmpty()) || (off.isEmpty() && u.idImageOff.isEmpty())) return upFail("请上传身份证正反面照片");
        u.name = p("tmp_name");
        u.idNo = p("tmp_cardNo");
        if (!on.isEmpty()) u.idImageOn = on.get(0);
        if (!off.isEmpty()) u.idImageOff = off.get(0);
        u.isShare = "4";
        u.failReason = "";
        return upOk("提交成功，请等待审核");
    }

    private String bankEdit(Map<String, List<byte[]>> files) {
        User u = me();
        if (u == null) return upFail(NO_USER);
        String account = p("tmp_bankAccount").replace(" ", "");
        if (!account.matches("\\d{12,19}")) return upFail("请输入正确的银行卡号");
        if (p("tmp_bankAccountName").isEmpty()) return upFail("请填写开户银行");
        uploadFiles(files.get("tmp_img"), "jpg");
        u.bankAccount = account;
        u.bankName = p("tmp_bankAccountName");
        return upOk("银行卡保存成功");
    }

    // =====================================================================================================
    // G4: picking gardens

    private static String camerasField(Garden g, java.util.function.Function<Camera, String> field) {
        List<String> parts = new ArrayList<>();
        for (Camera c : g.cameras) parts.add(field.apply(c));
        return join(parts, "|");
    }

    private String gardenList() {
        double lat = dec(p("tmp_lat")) == null ? Double.NaN : dec(p("tmp_lat")).doubleValue();
        double lon = dec(p("tmp_lon")) == null ? Double.NaN : dec(p("tmp_lon")).doubleValue();
        List<Garden> found = new ArrayList<>();
        for (Garden g : s.gardens) {
            boolean match = g.name.contains(p("tmp_gardenName"));
            for (Project pr : g.projects) match |= pr.name.contains(p("tmp_gardenName"));
            if (match) found.add(g);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            found.sort(Comparator.comparingDouble((Garden g) -> Math.hypot(num(g.lat, lat) - lat, num(g.lon, lon) - lon)));
        }
        List<Object> rows = new ArrayList<>();
        int rn = (Math.max(1, num(p("tmp_num"), 1)) - 1) * PAGE;
        for (Garden g : page(found, p("tmp_num"))) {
            List<String> names = new ArrayList<>();
            for (Project pr : g.projects) names.add(pr.name);
            rows.add(obj("ID", g.id, "GARDENNAME", g.name, "LAT", g.lat, "LON", g.lon, "PRODUCTNAME", join(names, "、"),
                    "FLAG", g.flagPick, "RN", String.valueOf(++rn)));
        }
        return ok("", rows);
    }

    private static double num(String text, double fallback) {
        BigDecimal v = dec(text);
        return v == null ? fallback : v.doubleValue();
    }

    private String gardenDetail() {
        Garden g = s.garden(p("tmp_gardenId"));
        if (g == null) return fail("采摘园不存在");
        g.views++;
        List<String> ids = new ArrayList<>(), names = new ArrayList<>(), starts = new ArrayList<>(), ends = new ArrayList<>(), imgs = new ArrayList<>();
        for (Project pr : g.projects) {
            ids.add(pr.id);
            names.add(pr.name);
            starts.add(pr.timeStart);
            ends.add(pr.timeEnd);
            imgs.add(join(pr.images, ","));
        }
        return ok("", list1(obj("ID", g.id, "BRANCHID", g.branchId, "GARDENNAME", g.name, "PRODUCTID", join(ids, "|"),
                "PRODUCTNAME", join(names, "|"), "PRODUCTTIMESTART", join(starts, "|"), "PRODUCTTIMEEND", join(ends, "|"),
                "LAT", g.lat, "LON", g.lon, "AREAID", g.areaId, "TIMESTART", g.timeStart, "TIMEEND", g.timeEnd,
                "FLAGPICK", g.flagPick, "INTRODUCTION", g.intro, "IMAGEREALITY", join(g.images, "|"), "TIMEUPDATE", g.timeUpdate,
                "AREADETAIL", g.areaDetail, "VIDEO", g.video, "VIDEOIMG", g.videoImg, "PRODUCTTIMEIMG", join(imgs, "|"),
                "CAMERANAME", camerasField(g, c -> c.name), "CAMERAIP", camerasField(g, c -> c.ip),
                "CAMERAPORT", camerasField(g, c -> c.port), "USERNAME", camerasField(g, c -> c.user),
                "PASSWORD", camerasField(g, c -> c.password), "VIEWS_NUMBER", String.valueOf(g.views))));
    }

    private String gardenPhone() {
        Garden g = s.garden(p("tmp_gardenId"));
        if (g == null) return fail("采摘园不存在");
        return ok("", g.phone);
    }

    private String gardenProductInfo() {
        List<Object> rows = new ArrayList<>();
        for (Garden g : s.gardens) {
            if (!g.branchId.equals(p("tmp_branchId"))) continue;
            List<Project> all = new ArrayList<>(g.projects);
            all.addAll(g.history);
            for (Project pr : all) {
                if (!pr.id.equals(p("tmp_productId"))) continue;
                for (Info i : pr.infos) {
                    rows.add(obj("JLH", i.id, "INFOTEXT", i.text, "INFOPHOTO", join(i.photos, "|"), "INFOPHOTOCUT", join(i.photos, "|"),
                            "INFOVIDEO", i.video, "INFOVIDEOIMG", i.videoImg, "TIMECREATE", i.time));
                }
            }
        }
        return ok("", rows);
    }

    private String gardenHistory() {
        Garden g = s.garden(p("tmp_gardenId"));
        if (g == null) return fail("采摘园不存在");
        List<Object> rows = new ArrayList<>();
        for (Project pr : g.history) {
            rows.add(obj("PRODUCTID", pr.id, "PRODUCTNAME", pr.name, "TIMESTART", pr.timeStart, "TIMEEND", pr.timeEnd, "PRODUCTTIMEIMG", join(pr.images, ",")));
        }
        return ok("", rows);
    }

    // =====================================================================================================
    // plain HTTP: version.xml and the HTML pages

    String versionXml() {
        Version v = s.version;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<version>" + v.version + "</version>\n<name>" + xml(v.name)
                + "</name>\n<url>" + DOWNURL + "</url>\n<description>" + xml(v.description) + "</description>\n<must>" + v.must
                + "</must>\n<usable>" + v.usable + "</usable>\n<usableTips>" + xml(v.usableTips) + "</usableTips>\n</update>\n";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String title, String text) {
        StringBuilder body = new StringBuilder();
        for (String para : text.split("\n")) if (!para.isEmpty()) body.append("<p>").append(xml(para)).append("</p>\n");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + xml(title) + "</title></head>\n<body><h3>" + xml(title) + "</h3>\n" + body + "</body></html>\n";
    }

    /** The page at path (any host), or null. */
    String page(String host, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.replace(".html", "");
        if (s.pages.containsKey(name)) return html(s.pages.get(name).title, s.pages.get(name).text);
        if (path.startsWith("/news/")) {
            for (News n : s.news) {
                if (n.id.equals(id)) {
                    n.views++;
                    return html(n.title, n.source + "  " + n.time + "\n" + n.text);
                }
            }
        }
        if (path.startsWith("/help/")) for (Help h : s.help) if (h.id.equals(id)) return html(h.name, h.text);
        if (path.startsWith("/trace/")) {
            for (Goods g : products()) if (g.relation.equals(id) && !g.trace.isEmpty()) return html(g.name + " 产品溯源", g.trace);
        }
        if (path.startsWith("/tranrule/")) {
            Shop shop = s.shop(id);
            if (shop != null) {
                String rule = shop.freeOver.signum() > 0
                        ? "店铺订单满" + money(shop.freeOver) + "元包邮，不满收取运费" + money(shop.tranPrice) + "元。"
                        : "店铺订单收取固定运费" + money(shop.tranPrice) + "元。";
                return html(shop.name + " 运费说明", rule);
            }
        }
        return null;
    }
}
