/*
 * Wraps the app's backend endpoints as one method per call, covering account, address,
 * certification, order, payment, catalogue, push and version calls. Most methods collect query or
 * form fields, sign the ones tied to a logged-in user, and add a Volley request to one shared
 * queue; results reach the caller's listeners later. A few variants instead return a String from
 * HttpTools, or a finished URL that is never fetched here. upLoadPic alone sends multipart data
 * through an xUtils HttpUtils with its own callback. Signing joins the fields' values in key
 * order, appends the session token, hashes that with StringUtils.get32MD5 and adds the hash as the
 * sign field.
 */
package com.synetia.lezhufenqi.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.http.utils.HttpTools;
import com.synetia.lezhufenqi.http.utils.NetUtil;
import com.synetia.lezhufenqi.http.utils.RequestData;
import com.synetia.lezhufenqi.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LzfqApi {
    /**
     * Overwritten on every getInstance call, so it holds whichever context was passed most
     * recently rather than the first one.
     */
    private Context mContext;
    private static final String TAG = "AreaManager";
    /**
     * Lazily created by getInstance and then reused, so all callers share one LzfqApi and its
     * stored context.
     */
    private static LzfqApi manager = null;
    /**
     * Static, so the queue belongs to the class rather than to any instance; every Volley call in
     * this class adds its request here.
     */
    private static RequestQueue mInstance;

    static {
        // Runs once, when the class is first loaded and before getInstance can return. It uses the
        // application object rather than the per-call context, so BaseApplication.getApplication
        // must already return a usable value by the time any code touches LzfqApi.
        mInstance = SingleRequestQueue.getRequestQueue(BaseApplication.getApplication());
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private LzfqApi() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static LzfqApi getInstance(Context context) {
        if (manager == null) {
            synchronized (LzfqApi.class) {
                if (manager == null) {
                    manager = new LzfqApi();
                }
            }
        }
        // Outside the lock and run on every call, the first one included, so a later caller's
        // context replaces an earlier one.
        manager.mContext = context;
        return manager;
    }

    /**
     * android 验证码
     */
    public <T> void verify(String stamp, String mobile, String type, Class<T> clazz,
                           Response.ErrorListener elistener, Response.Listener<T> slistener) {
        // No sign is computed here. mobile, stamp and type are pasted into the query as they are,
        // so they must already be safe to appear in a URL; a value containing '&' would start a
        // new parameter.
        String url = "http://www.shop-api.example/api/mobile/auth_code?app_id=10001&mobile="
                + mobile + "&stamp=" + stamp + "&zone=zh-cn&type=" + type;

        // ParseJsonGetRequest gets only the finished URL and the target type clazz; no parameter
        // map is passed, because everything already sits in the query string.
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<T>(url, clazz,
                elistener, slistener);
        // add only queues the request and the method returns at once; the outcome arrives later
        // through slistener on success or elistener on failure.
        mInstance.add(mRequest);
    }

    /**
     * 用户注册
     */
    public <T> void userReg(String mobile, String code, String username,
                            String password, String stamp, Class<T> clazz,
                            Response.ErrorListener elistener,
                            Response.Listener slistener) {
        // Registration is sent without a sign because no session token exists yet; the fields
        // travel as one map to JsonPostRequest.
        String url = "http://www.shop-api.example/api/user/register";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("stamp", stamp);
        params.put("username", username);
        params.put("zone", "zh_cn");
        // The Content-Type entry sits in the same map as the form fields, so JsonPostRequest
        // receives it together with them rather than separately.
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取验证码
     */
    public byte[] getCaptcha(String stamp) {
        // Unlike the Volley methods, this returns the image bytes directly, so the fetch through
        // NetUtil.getUrl has finished, on the caller's thread, by the time the method returns.
        String url = "http://www.shop-api.example/api/image/auth_code?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        // Stays null when URL building fails, so callers must handle a null result instead of an
        // image.
        byte[] captcha = null;
        try {
            // Only the checked UnsupportedEncodingException from building the query is caught
            // below; any other exception from either call propagates to the caller.
            String strUrl = HttpTools.getGetRequestUrl(requestData.getParamMap(), url);
            captcha = NetUtil.getUrl(strUrl);
        } catch (UnsupportedEncodingException e) {
            // After printing the trace the method falls through and returns the still-null
            // captcha.
            e.printStackTrace();
        }
        return captcha;
    }

    /**
     * 登录
     */

    public <T> void Login(String access, String code, String username,
                          String password, String stamp, String device_token, Class<T> clazz,
                          Response.ErrorListener elistener,
                          Response.Listener slistener) {
        // Login is unsigned like registration; access, code and device_token go in as given, so a
        // null one is stored in the map as null and handling is left to JsonPostRequest.
        String url = "http://www.shop-api.example/api/user/login";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("code", code);
        params.put("access", access);
        params.put("password", password);
        params.put("stamp", stamp);
        params.put("username", username);
        params.put("device_token", device_token);
        params.put("zone", "zh_cn");
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 重置密码
     */

    public <T> void ForgetPassword(String newPassword, String mobile,
                                   String code, String stamp, Class<T> clazz,
                                   Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // Password reset is unsigned and keyed by mobile; the code field carries the verification
        // code that proves control of that number.
        String url = "http://www.shop-api.example/api/user/forget";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("code", code);
        params.put("new_password", newPassword);
        params.put("mobile", mobile);
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取主页商品数据
     */
    public <T> void getMainGoodsData(String stamp, Class<T> clazz,
                                     Response.ErrorListener elistener,
                                     Response.Listener slistener) {
        // All query values are fixed in the URL; the map given to JsonGetRequest holds only the
        // Content-Type entry, which is how JsonGetRequest differs from the ParseJsonGetRequest
        // calls that take no map.
        String url = "http://www.shop-api.example/api/goods/index?app_id=10001&stamp="
                + stamp + "&zone=zh-cn";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取二级分类
     */
    public <T> void getSecondCategory(String stamp, int index, int size,
                                      Class<T> clazz, Response.ErrorListener elistener,
                                      Response.Listener slistener) {
        // index and size are ints appended as decimal text; for example index 2 and size 20 give
        // "&index=2&size=20" at the end of the query.
        String url = "http://www.shop-api.example/api/goods/categories?app_id=10001&stamp="
                + stamp + "&zone=zh-cn&index=" + index + "&size=" + size;
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取某一个二级分类的商品数据
     */
    public <T> void getSecondGoodsData(String stamp, Class<T> clazz,
                                       Response.ErrorListener elistener,
                                       Response.Listener slistener) {
        // Builds exactly the same URL as getMainGoodsData, with no category field, so for the same
        // stamp both calls request identical data.
        String url = "http://www.shop-api.example/api/goods/index?app_id=10001&stamp="
                + stamp + "&zone=zh-cn";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 修改密码
     */
    public <T> void reSetPWM(String oldPassword, String newPassword,
                             String token, String stamp, String uid, Class<T> clazz,
                             Response.ErrorListener elistener,
                             Response.Listener slistener) {

        // Signed POST: uid goes in the body, while token is never sent as a field and only enters
        // the hash.
        String url = "http://www.shop-api.example/api/user/password";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        // Keys sort by String.compareTo, where 'C' (67) comes before any lowercase letter, so the
        // joined string is "application/x-www-form-urlencoded" + "10001" + newPassword +
        // oldPassword + stamp + uid + "zh_cn", with token appended last.
        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        // sign is added only after hashing, so it is not part of its own input; putting it into
        // the map earlier would change the string that was hashed.
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * Joins the values in ascending key order with no separators and no keys; for {stamp:"S",
     * app_id:"10001"} the result is "10001S". datas must be non-null and non-empty, because
     * sortMapByKey returns null for those and the loop below would then throw
     * NullPointerException.
     */
    public String getSign(Map<String, String> datas) {
        //排序 拼接
        String result = "";
        // Works on a sorted copy, so the caller's HashMap is not reordered or changed, and its
        // random iteration order cannot affect the result.
        Map<String, String> resultMap = sortMapByKey(datas);

        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            // A null value is appended as the four characters "null", because string concatenation
            // converts null that way.
            result += entry.getValue();
        }

        return result;
    }


    /**
     * Orders keys by plain String.compareTo, which is case-sensitive, so "Content-Type" sorts
     * ahead of "app_id". It is a non-static inner class, so each instance holds a reference to the
     * enclosing LzfqApi.
     */
    class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            // Compares UTF-16 code units up to the first difference, then by length; "uid" versus
            // "zone" gives a negative result because 'u' (117) is less than 'z' (122).
            return str1.compareTo(str2);
        }
    }

    /**
     * Copies the entries into a TreeMap so that iteration follows ascending key order; a null key
     * would make the comparator throw NullPointerException during putAll.
     */
    public Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            // Returns null, not an empty map, so any caller that iterates the result must check
            // for null first.
            return null;
        }

        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());

        // putAll copies the entries, so fields the caller adds to its own map afterwards, such as
        // sign, do not show up in the sorted copy.
        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * 根据id获得商品详情
     */
    public <T> void getGooodsDetail(long color, long type, String stamp, Class<T> clazz,
                                    Response.ErrorListener elistener,
                                    Response.Listener slistener) {
        // The color and type IDs are appended as decimal text in that order; no sign or uid is
        // sent, so the detail request does not identify the user.
        String url = "http://www.shop-api.example/api/goods/detail?app_id=10001&color="
                + color + "&type=" + type + "&stamp=" + stamp + "&zone=zh-cn";

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<T>(url, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 添加地址
     */
    public <T> void addAddRess(String token, String stamp, String uid,
                               String consignee, String tel, String post_code, int province,
                               int city, int area, int street, String address, int defaultvalue,
                               Class<T> clazz, Response.ErrorListener elistener,
                               Response.Listener slistener) {
        // Signed POST for a new address; the region codes are ints converted to text, and
        // defaultvalue is sent under the key "default".
        String url = "http://www.shop-api.example/api/user/address/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("consignee", consignee);
        params.put("tel", tel);
        params.put("post_code", post_code);
        // "" + int gives plain decimal text, for example 5 becomes "5"; these strings are the
        // exact values that enter the signature.
        params.put("province", "" + province);
        params.put("city", "" + city);
        params.put("area", "" + area);
        params.put("street", "" + street);
        params.put("address", address);
        params.put("default", "" + defaultvalue);
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        // Sorted key order for this map is Content-Type, address, app_id, area, city, consignee,
        // default, post_code, province, stamp, street, tel, uid, zone, so the hash input starts
        // with the content type text and ends with "zh_cn" followed by token.
        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取地区信息
     */

    public <T> void getRegionInfo(String stamp, int code, Class<T> clazz,
                                  Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // Unsigned GET whose only varying field is the int code; the region level returned depends
        // on the code sent.
        String url = "http://www.shop-api.example/api/common/region?app_id=10001&code="
                + code + "&stamp=" + stamp + "&zone=zh-cn";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取地址信息
     */
    public <T> void getAddressInfo(String stamp, String uid, String token, Class<T> clazz,
                                   Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // This map exists only to compute the sign and is never passed to the request. With no
        // Content-Type entry the hash input is "10001" + stamp + uid + "zh_cn" + token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        // The query is written by hand in a different order from the sorted one; order does not
        // affect the sign value, which was fixed above from the sorted map.
        String url = "http://www.shop-api.example/api/user/address?app_id=10001&stamp="
                + stamp + "&zone=zh_cn&uid=" + uid + "&sign=" + Sign;

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<T>(url, clazz, elistener, slistener);

        mInstance.add(mRequest);
    }

    /**
     * Same signed fields as getAddressInfo, but collected in RequestData, signed with its own
     * getSign, and returned as a String from HttpTools.getJsoneqGet instead of going through the
     * queue.
     */
    public String getUserAddress(String token, String uid, String stamp) {
        String url = "http://www.shop-api.example/api/user/address?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        // The token is appended only after RequestData.getSign has built its string from the
        // fields put so far, and sign is put only after hashing, so neither the token nor sign is
        // part of the hashed fields.
        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        // Returns whatever HttpTools.getJsoneqGet yields for the base URL, which already ends in
        // "?", and the collected fields including sign; the caller gets the result directly rather
        // than through listeners.
        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 编辑地址
     */

    public <T> void EditAddRess(long id, String token, String stamp, String uid,
                                String consignee, String tel, String post_code, int province,
                                int city, int area, int street, String address, int defaultvalue,
                                Class<T> clazz, Response.ErrorListener elistener,
                                Response.Listener slistener) {
        // Same fields as addAddRess plus the address id, but this map has no Content-Type entry,
        // so its hash input starts with the address value instead of the content type text.
        String url = "http://www.shop-api.example/api/user/address/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("consignee", consignee);
        params.put("tel", tel);
        params.put("post_code", post_code);
        params.put("province", "" + province);
        params.put("city", "" + city);
        params.put("area", "" + area);
        params.put("street", "" + street);
        params.put("address", address);
        params.put("default", "" + defaultvalue);
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        // The long id becomes decimal text, for example 42 gives "42", and sorts between "default"
        // and "post_code" in the signed string.
        params.put("id", "" + id);

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 删除地址
     */
    public <T> void deleteAddress(long id, String token, String stamp, String uid,
                                  Class<T> clazz, Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // Sorted hash input: content type text, "10001", id, stamp, uid, "zh_cn", then token.
        String url = "http://www.shop-api.example/api/user/address/delete";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("id", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 设置默认地址
     */
    public <T> void setDefaultAddress(long id, String token, String stamp, String uid,
                                      Class<T> clazz, Response.ErrorListener elistener,
                                      Response.Listener slistener) {
        // Uses the same field set as deleteAddress, so identical inputs produce identical sign
        // values; only the endpoint path tells the two calls apart.
        String url = "http://www.shop-api.example/api/user/address/default";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("id", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 根据区域获取学校名称
     */
    public <T> void getInstituteInfo(String stamp, int id, Class<T> clazz,
                                     Response.ErrorListener elistener,
                                     Response.Listener slistener) {
        // Unsigned GET; the int id is appended as decimal text and no user fields are sent.
        String url = "http://www.shop-api.example/api/common/school?app_id=10001&id="
                + id + "&stamp=" + stamp + "&zone=zh-cn";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 上传图片
     */

    public void upLoadPic(String stamp, String token, String uid, Map<String, File> fileMap,
                          RequestCallBack<String> callBack) {
        // Sent through xUtils HttpUtils rather than the shared Volley queue, so the result goes to
        // callBack instead of Volley listeners.
        String url = "http://www.shop-api.example/api/user/auth/modify/";
        // A new HttpUtils per call, so the settings below apply only to this upload.
        HttpUtils utils = new HttpUtils();
        // Response text handed to callBack is decoded as UTF-8.
        utils.configResponseTextCharset("UTF-8");
        utils.configSoTimeout(30000);
        utils.configSoTimeout(10000);

        // Only these text fields are signed; the files added later are not part of the signature.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("app_id", "10001");
        resultMap.put("stamp", stamp);
        resultMap.put("zone", "zh_cn");
        resultMap.put("uid", uid);
        resultMap.put("Content-Type", "application/x-www-form-urlencoded");
        // Sorted hash input: content type text, "10001", stamp, uid, "zh_cn", then token.
        String sign = getSign(resultMap) + token;
        String Sign = StringUtils.get32MD5(sign);
        resultMap.put("sign", Sign);

        // Every text entry, including the Content-Type entry and sign, becomes a body field of the
        // multipart request.
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }

        // Each key becomes the field name for its file. fileMap must be non-null or this loop
        // throws NullPointerException; an empty map sends only the text fields.
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }

        // send starts the POST and reports the outcome through callBack; the returned handler is
        // not kept, so the upload cannot be cancelled from this class.
        utils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * 实名认证
     */

    public <T> void realNameCert(String stamp, String token, String uid,
                                 String cert_name, String cert_card, int cert_sex, Class<T> clazz,
                                 Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // Same endpoint as upLoadPic but sent through the Volley queue. The Content-Type entry
        // here holds "multipart/form-data", and since that key sorts first, the hash input begins
        // with that text.
        String url = "http://www.shop-api.example/api/user/auth/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("cert_name", cert_name);
        params.put("cert_card", cert_card);
        // cert_sex is an int sent as decimal text.
        params.put("cert_sex", "" + cert_sex);
        params.put("Content-Type", "multipart/form-data");

        // Sorted hash input: "multipart/form-data", "10001", cert_card, cert_name, cert_sex,
        // stamp, uid, "zh_cn", then token.
        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 学信认证
     */

    public <T> void SchoolCert(String stamp, String token, String uid,
                               int security_school, int security_education,
                               String security_college, String security_major,
                               String security_address, Class<T> clazz,
                               Response.ErrorListener elistener,
                               Response.Listener slistener) {
        // Same endpoint as the other certification calls but with the security_ fields. Sorted
        // order is Content-Type, app_id, security_address, security_college, security_education,
        // security_major, security_school, stamp, uid, zone, because "se" sorts before "st".
        String url = "http://www.shop-api.example/api/user/auth/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("security_school", "" + security_school);
        params.put("security_education", "" + security_education);
        params.put("security_college", security_college);
        params.put("security_major", security_major);
        params.put("security_address", security_address);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 紧急联系认证
     */

    public <T> void contactsCert(String stamp, String token, String uid, String contacts,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // "" + contacts turns a null contacts value into the text "null" rather than leaving the
        // field empty.
        String url = "http://www.shop-api.example/api/user/auth/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("contacts", "" + contacts);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 提交认证
     */
    public <T> void submitApply(String stamp, String token, String uid, Class<T> clazz,
                                Response.ErrorListener elistener,
                                Response.Listener slistener) {
        // Carries only the common signed fields with no form data, so the hash input is the
        // content type text, "10001", stamp, uid, "zh_cn", then token.
        String url = "http://www.shop-api.example/api/user/auth/submit";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取认证信息
     */
    public <T> void getCertInfo(String stamp, String uid, String token, Class<T> clazz,
                                Response.ErrorListener elistener,
                                Response.Listener slistener) {
        // Signed GET: the fields, sign included, are turned into a full URL by HttpTools.getUrl
        // before the request is queued.
        String url = "http://www.shop-api.example/api/user/auth?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        // url is replaced by the full query URL; the base string ending in "?" exists only as
        // input to getUrl.
        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * String-returning overload. Its first three parameters are (token, uid, stamp), whereas the
     * Volley overload takes (stamp, uid, token); all are Strings, so swapping them compiles and
     * silently signs with the wrong values.
     */
    public String getCertInfo(String token, String uid, String stamp) {
        String url = "http://www.shop-api.example/api/user/auth?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 删除照片
     */
    public <T> void deletePic(int id, String token, String stamp, String uid,
                              Class<T> clazz, Response.ErrorListener elistener,
                              Response.Listener slistener) {
        // Same modify endpoint as the other certification calls; the int id travels as
        // del_cert_pic, and sorts between "app_id" and "stamp" in the hash input.
        String url = "http://www.shop-api.example/api/user/auth/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("del_cert_pic", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * 删除学信照片
     */
    public <T> void deleteSchoolPic(int id, String token, String stamp, String uid,
                                    Class<T> clazz, Response.ErrorListener elistener,
                                    Response.Listener slistener) {
        // Identical to deletePic except the id travels as del_security_pic, which sorts between
        // "app_id" and "stamp".
        String url = "http://www.shop-api.example/api/user/auth/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("del_security_pic", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取验证码
     */

    public String getVerificationCode(String token, String uid, String stamp) {
        // Unlike getCode, sends no type field, so only stamp, app_id, zone and uid are signed.
        String url = "http://www.shop-api.example/api/user/auth_code?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 修改手机号
     */
    public <T> void changeMobileNum(String token, String stamp, String uid, String mobile,
                                    String code, String password, Class<T> clazz,
                                    Response.ErrorListener elistener,
                                    Response.Listener slistener) {
        // Sorted hash input: content type text, "10001", code, mobile, password, stamp, uid,
        // "zh_cn", then token.
        String url = "http://www.shop-api.example/api/user/mobile/modify";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        String Sign = StringUtils.get32MD5(sign);
        params.put("sign", Sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     *  根据id获得详情URL
     */
    public String getGoodsDetailUrl(long typeId, long colorId, String stamp) {
        // Only builds a URL for the caller to open; nothing is requested here. It has no zone or
        // sign, and typeId goes to type and colorId to color, the reverse of getGooodsDetail's
        // parameter order.
        String url = "http://www.shop-api.example/webapp/goods/detail?type="
                + typeId + "&color=" + colorId + "&stamp=" + stamp
                + "&app_id=10001";
        return url;
    }

    /**
     * 获取默认地址
     */
    public String getDefaultAddress(String token, String uid, String stamp) {
        // String-returning overload taking (token, uid, stamp); the Volley overload below takes
        // (stamp, token, uid), so argument order must match the overload in use.
        String url = "http://www.shop-api.example/api/user/address/default?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * Same signed fields as the String overload, but the finished URL is queued as a
     * ParseJsonGetRequest and the result reaches the listeners.
     */
    public <T> void getDefaultAddress(String stamp, String token, String uid, Class<T> clazz,
                                      Response.ErrorListener elistener,
                                      Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/user/address/default?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取订单信息
     */

    public <T> void getOrderInfo(String stamp, long installmentId,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // Unsigned and sends no uid, unlike the String overload; the long installment ID is
        // appended as decimal text.
        String url = "http://www.shop-api.example/api/goods/single?app_id=10001&stamp=" + stamp
                + "&zone=zh-cn&installment=" + installmentId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<T>(url, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * Adds uid and a sign to the fields, so this overload identifies the user while the Volley one
     * does not.
     */
    public String getOrderInfo(String stamp, long installmentId,
                               String uid, String token) {
        String url = "http://www.shop-api.example/api/goods/single?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("installment", "" + installmentId);
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 提交订单
     */
    public <T> void submitOrder(String token, String uid, String stamp, long installment,
                                long address, double amount, String remark, int count, String password,
                                Class<T> clazz, Response.ErrorListener elistener,
                                Response.Listener slistener) {
        // amount is a double turned into text by Double.toString: 1999.5 gives "1999.5", 100 gives
        // "100.0", and values of 10^7 or more appear in exponent form such as "1.0E7". Sorted
        // keys: Content-Type, address, amount, app_id, count, installment, password, remark,
        // stamp, uid, zone.
        String url = "http://www.shop-api.example/api/order/user/submit";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("installment", "" + installment);
        params.put("address", "" + address);
        params.put("amount", "" + amount);
        params.put("remark", remark);
        params.put("count", "" + count);
        params.put("password", "" + password);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取订单
     */

    public String getOrders(String stamp, String uid, String token, int index, int size, int type) {
        // String-returning overload; index, size and type are ints converted to text and all three
        // enter the signature.
        String url = "http://www.shop-api.example/api/order/user?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);
        requestData.put("type", "" + type);

        String sign = requestData.getSign() + token;
        String Sign = StringUtils.get32MD5(sign);
        requestData.put("sign", Sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * Volley overload with (stamp, token, uid), whereas getOrders takes (stamp, uid, token); both
     * sign the same fields.
     */
    public <T> void getOrder(String stamp, String token, String uid, int index, int size, int type,
                             Class<T> clazz, Response.ErrorListener elistener,
                             Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/order/user?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);
        requestData.put("type", "" + type);

        String sign = requestData.getSign() + token;
        String Sign = StringUtils.get32MD5(sign);
        requestData.put("sign", Sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取订单进度
     */

    public <T> void getOrderPlus(String stamp, String token, String uid, long order,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // Signed GET; the long order ID is sent as decimal text under "order".
        String url = "http://www.shop-api.example/api/order/plus?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("order", "" + order);

        String sign = requestData.getSign() + token;
        String Sign = StringUtils.get32MD5(sign);
        requestData.put("sign", Sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 快递物流
     */

    public String getLogisticsUrl(String token, String uid, String stamp, String order) {
        // Returns the signed URL without fetching it, so the caller decides how to load it; order
        // is a String here and is put in as given.
        String url = "http://www.shop-api.example/api/order/express?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("order", order);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getUrl(url, requestData.getParamMap());
    }

    /**
     * 获取个人信息
     */

    public <T> void getInformation(String token, String uid, String stamp, Class<T> clazz,
                                   Response.ErrorListener elistener, Response.Listener slistener) {

        // Signed GET with only the common fields; the sign comes from RequestData.getSign plus
        // token.
        String url = "http://www.shop-api.example/api/user/self?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * 设置交易密码
     */

    public <T> void setTradePwm(String token, String uid, String stamp, String new_password,
                                String code, Class<T> clazz, Response.ErrorListener elistener,
                                Response.Listener slistener) {
        // Sorted hash input: content type text, "10001", code, new_password, stamp, uid, "zh_cn",
        // then token.
        String url = "http://www.shop-api.example/api/user/trade/password";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("new_password", new_password);
        params.put("code", code);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取验证码
     */

    public <T> void getCode(String token, String uid, String stamp, int type,
                            Class<T> clazz, Response.ErrorListener elistener,
                            Response.Listener slistener) {
        // Adds type to the signed fields, which sets it apart from getVerificationCode at the same
        // path.
        String url = "http://www.shop-api.example/api/user/auth_code?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("type", "" + type);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 修改交易密码
     */
    public <T> void changeTradePwm(String token, String uid, String stamp, String old_password,
                                   String new_password, String code, Class<T> clazz,
                                   Response.ErrorListener elistener, Response.Listener slistener) {
        // Same endpoint as setTradePwm; adding old_password places it between "new_password" and
        // "stamp" in the sorted hash input.
        String url = "http://www.shop-api.example/api/user/trade/password";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("old_password", old_password);
        params.put("new_password", new_password);
        params.put("code", code);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 重置交易密码
     */

    public <T> void resetTradePwm(String token, String uid, String stamp, String mobile,
                                  String code, String new_password, String cert_name, String cert_card,
                                  Class<T> clazz, Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // Sorted keys: Content-Type, app_id, cert_card, cert_name, code, mobile, new_password,
        // stamp, uid, zone; "ce" sorts before "co", and "cert_card" before "cert_name".
        String url = "http://www.shop-api.example/api/user/trade/forget";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("new_password", new_password);
        params.put("mobile", mobile);
        params.put("cert_name", cert_name);
        params.put("cert_card", cert_card);
        params.put("code", code);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 确认收货
     */

    public <T> void confirmReceive(String token, String uid, String stamp, long order,
                                   Class<T> clazz, Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // Signed POST; the long order ID is converted to decimal text and sorts between "app_id"
        // and "stamp".
        String url = "http://www.shop-api.example/api/order/user/sure";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("order", "" + order);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 付款列表
     */

    public <T> void getPaymentList(String token, String uid, String stamp, int type,
                                   int index, int size, Class<T> clazz,
                                   Response.ErrorListener elistener, Response.Listener slistener) {
        // Signed GET for one page of entries; type, index and size all enter the signature as
        // decimal text.
        String url = "http://www.shop-api.example/api/refund/list?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("type", "" + type);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取专场分类
     */

    public <T> void getSpecialTag(String stamp, int type, Class<T> clazz,
                                  Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // Unsigned GET built through RequestData; only type varies, and the full query comes from
        // HttpTools.getUrl.
        String url = "http://www.shop-api.example/api/goods/special/category?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("type", "" + type);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取专场商品
     */
    public <T> void getSpecialGoods(String stamp, int type, int category, int index,
                                    int size, Class<T> clazz, Response.ErrorListener elistener,
                                    Response.Listener slistener) {
        // Unsigned GET; all four int fields go through "" + value, so 0 is sent as "0".
        String url = "http://www.shop-api.example/api/goods/special?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("type", "" + type);
        requestData.put("category", "" + category);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * Same fields as the Volley overload, but returns the String from HttpTools.getJsoneqGet
     * instead of queuing a request.
     */
    public String getSpecialGoods(String stamp, int type, int category, int index,
                                  int size) {
        String url = "http://www.shop-api.example/api/goods/special?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("type", "" + type);
        requestData.put("category", "" + category);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 获取分类数据
     */

    public <T> void getCategoryData(String stamp, int index, int size,
                                    Class<T> clazz, Response.ErrorListener elistener,
                                    Response.Listener slistener) {
        // Same path as getMainGoodsData, with index and size added to the handwritten query.
        String url = "http://www.shop-api.example/api/goods/index?app_id=10001&stamp="
                + stamp + "&zone=zh-cn&index=" + index + "&size=" + size;
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonGetRequest<T> mRequest = new JsonGetRequest<T>(url, params, clazz,
                elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取分类数据
     */
    public <T> void getCategories(String stamp, Class<T> clazz,
                                  Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // Same path as getSecondCategory but built through RequestData and without index or size.
        String url = "http://www.shop-api.example/api/goods/categories?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");

        url = HttpTools.getUrl(url, requestData.getParamMap());

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * 获取商品列表
     */

    public <T> void getGoodsList(String stamp, int index, int size, long category,
                                 int order, double price_start, double price_end,
                                 int brand, String search, Class<T> clazz,
                                 Response.ErrorListener elistener, Response.Listener slistener) {
        // Unsigned GET. price_start and price_end pass through Double.toString, so 0 and 500
        // become "0.0" and "500.0"; search is put in as given.
        String url = "http://www.shop-api.example/api/goods/list?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);
        requestData.put("category", "" + category);
        requestData.put("order", "" + order);
        requestData.put("price_start", "" + price_start);
        requestData.put("price_end", "" + price_end);
        requestData.put("brand", "" + brand);
        requestData.put("search", search);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取最新最热商品
     */

    public <T> void getGoodsHot(String stamp, Class<T> clazz,
                                Response.ErrorListener elistener, Response.Listener slistener) {
        // Unsigned GET with only the common fields.
        String url = "http://www.shop-api.example/api/goods/hot?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取我的银行卡
     */

    public <T> void getMyBankCard(String token, String uid, String stamp, Class<T> clazz,
                                  Response.ErrorListener elistener, Response.Listener slistener) {
        // Signed GET with only the common fields.
        String url = "http://www.shop-api.example/api/user/bank/card?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 校验交易密码
     */
    public <T> void checkTradePwm(String token, String uid, String stamp, String password,
                                  String type, Class<T> clazz, Response.ErrorListener elistener,
                                  Response.Listener slistener) {
        // type is a String here and is put in as given, unlike the int type fields elsewhere; the
        // sorted key order puts "type" between "stamp" and "uid".
        String url = "http://www.shop-api.example/api/user/trade/auth";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("password", password);
        params.put("type", type);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取银行列表
     */

    public <T> void getBankList(String stamp, Class<T> clazz,
                                Response.ErrorListener elistener, Response.Listener slistener) {
        // Unsigned GET with only the common fields.
        String url = "http://www.shop-api.example/api/common/bank?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 绑定新银行卡
     */
    public <T> void bindBankCard(String token, String uid, String stamp, String password,
                                 String bank_code, String card_no, int is_default, Class<T> clazz,
                                 Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // is_default is sent under the key "default". Sorted keys: Content-Type, app_id,
        // bank_code, card_no, default, password, stamp, uid, zone.
        String url = "http://www.shop-api.example/api/user/bank/card/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("password", password);
        params.put("bank_code", bank_code);
        params.put("card_no", card_no);
        params.put("default", "" + is_default);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 解绑银行卡
     */

    public <T> void unBindBankCard(String token, String uid, String stamp, String password,
                                   long id, Class<T> clazz, Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // The long card id is sent as decimal text under "id" together with the trade password.
        String url = "http://www.shop-api.example/api/user/bank/card/delete";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("password", password);
        params.put("id", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 设置默认银行卡
     */
    public <T> void setDefaultBank(String token, String uid, String stamp, long id,
                                   Class<T> clazz, Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // Like unBindBankCard but with no password field, so the hash input is the content type
        // text, "10001", id, stamp, uid, "zh_cn", then token.
        String url = "http://www.shop-api.example/api/user/bank/card/default";
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("id", "" + id);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 提现
     */
    public <T> void withDraw(String token, String uid, String stamp, long id, String amount,
                             String password, Class<T> clazz, Response.ErrorListener elistener,
                             Response.Listener slistener) {
        // The card id is sent under "card", not "id". amount is a String used as given, so its
        // formatting is up to the caller. Sorted keys: Content-Type, amount, app_id, card,
        // password, stamp, uid, zone.
        String url = "http://www.shop-api.example/api/trade/withdraw";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("card", "" + id);
        params.put("amount", amount);
        params.put("password", password);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * id is sent under "card" and amount as given; type and ext become decimal text, and all of
     * them are signed.
     */
    public <T> void getTradeMenu(String token, String uid, String stamp, int type, long ext,
                                 long id, String amount, Class<T> clazz,
                                 Response.ErrorListener elistener, Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/trade/info?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("type", "" + type);
        requestData.put("ext", "" + ext);
        requestData.put("card", "" + id);
        requestData.put("amount", amount);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * Same fields and signing as the Volley overload, returning the String from
     * HttpTools.getJsoneqGet instead of queuing.
     */
    public String getTradeMenu(String token, String uid, String stamp, int type, long ext,
                               long id, String amount) {
        String url = "http://www.shop-api.example/api/trade/info?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("type", "" + type);
        requestData.put("ext", "" + ext);
        requestData.put("card", "" + id);
        requestData.put("amount", amount);

        String sign = requestData.getSign() + token;
        String Sign = StringUtils.get32MD5(sign);
        requestData.put("sign", Sign);

        return HttpTools.getJsoneqGet(url, requestData.getParamMap());
    }

    /**
     * 一次性全部还款
     */
    public <T> void paidOff(String token, String uid, String stamp, long order, String amount,
                            String password, Class<T> clazz, Response.ErrorListener elistener,
                            Response.Listener slistener) {
        // Signed POST keyed by order; amount is a String sent exactly as passed.
        String url = "http://www.shop-api.example/api/refund/all/do";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("order", "" + order);
        params.put("amount", amount);
        params.put("password", password);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 分期支付
     */
    public <T> void toPay(String token, String uid, String stamp, long installment, String amount,
                          String password, Class<T> clazz, Response.ErrorListener elistener,
                          Response.Listener slistener) {
        // Like paidOff but keyed by installment instead of order, so "installment" sorts between
        // "app_id" and "password" in the hash input.
        String url = "http://www.shop-api.example/api/refund/do";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("uid", uid);
        params.put("installment", "" + installment);
        params.put("amount", amount);
        params.put("password", password);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 账单详情
     */

    public <T> void getPaymentDetail(String token, String uid, String stamp, long order,
                                     Class<T> clazz, Response.ErrorListener elistener,
                                     Response.Listener slistener) {
        // Signed GET; the long order ID is sent as decimal text.
        String url = "http://www.shop-api.example/api/refund/detail?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("order", "" + order);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 品牌筛选
     */

    public <T> void getBrand(String stamp, long category, Class<T> clazz,
                             Response.ErrorListener elistener, Response.Listener slistener) {
        // Unsigned GET; the long category is sent as decimal text.
        String url = "http://www.shop-api.example/api/goods/brand?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("category", "" + category);

        url = HttpTools.getUrl(url, requestData.getParamMap());

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 获取钱包明细
     */

    public <T> void getPurseDetail(String stamp, String token, String uid, int index,
                                   int size, Class<T> clazz, Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // Signed GET for one page; index and size enter the signature.
        String url = "http://www.shop-api.example/api/user/wallet/detail?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("index", "" + index);
        requestData.put("size", "" + size);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());

        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);

    }

    /**
     * 详细钱包明细
     */

    public String getPurseDetailInfo(String token, String uid, String stamp, String id) {
        // Returns the signed URL without fetching it; id is a String put in as given.
        String url = "http://www.shop-api.example/api/user/wallet/detail/info?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);
        requestData.put("id", id);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        return HttpTools.getUrl(url, requestData.getParamMap());
    }

    /**
     * 推送注册
     */

    public <T> void pushRegister(String stamp, String token,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // No sign is computed. token is sent as an ordinary field named "token", the only method
        // here that puts the token itself into the request rather than only into a hash.
        String url = "http://www.shop-api.example/api/push/register";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("token", token);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        JsonPostRequest<T> mRequest = new JsonPostRequest<T>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 推送消息总数
     */
    public <T> void getPushCount(String stamp, String token, String uid,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // Signed GET with only the common fields.
        String url = "http://www.shop-api.example/api/push/count?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("uid", uid);

        String sign = requestData.getSign() + token;
        sign = StringUtils.get32MD5(sign);
        requestData.put("sign", sign);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * Despite being a POST, it carries a signed type field; the sorted hash input is the content
     * type text, "10001", stamp, type, uid, "zh_cn", then token.
     */
    public <T> void getPushFlag(String stamp, String token, String uid, int type,
                                Class<T> clazz, Response.ErrorListener elistener,
                                Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/push/flag";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "10001");
        params.put("stamp", stamp);
        params.put("zone", "zh_cn");
        params.put("type", "" + type);
        params.put("uid", uid);
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String sign = getSign(params) + token;
        sign = StringUtils.get32MD5(sign);
        params.put("sign", sign);
        JsonPostRequest<T> mRequest = new JsonPostRequest<>(url, params,
                clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 检查版本
     */

    public <T> void checkVersion(String stamp, int version_num,
                                 Class<T> clazz, Response.ErrorListener elistener,
                                 Response.Listener slistener) {
        // Unsigned GET; version_num is an int sent as decimal text.
        String url = "http://www.shop-api.example/api/common/version?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("version_num", "" + version_num);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * Unsigned GET with only the common fields.
     */
    public <T> void getBanner(String stamp, Class<T> clazz, Response.ErrorListener elistener,
                              Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/expand/referral?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }


    /**
     * lng and lat are Strings put in as given, so their number format is set by the caller.
     */
    public <T> void getCity(String stamp, String lng, String lat, Class<T> clazz,
                            Response.ErrorListener elistener, Response.Listener slistener) {
        String url = "http://www.shop-api.example/api/common/city?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("lng", lng);
        requestData.put("lat", lat);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }

    /**
     * 技能培训列表
     */

    public <T> void skillTrainList(String stamp, int index, String size, int city, int order,
                                   String search, Class<T> clazz, Response.ErrorListener elistener,
                                   Response.Listener slistener) {
        // size is a String put in as given, while index, order and city are ints converted to
        // decimal text; search is put in as given.
        String url = "http://www.shop-api.example/api/skill/list?";
        RequestData requestData = RequestData.getInstance();
        requestData.put("stamp", stamp);
        requestData.put("app_id", "10001");
        requestData.put("zone", "zh_cn");
        requestData.put("index", "" + index);
        requestData.put("size", size);
        requestData.put("order", "" + order);
        requestData.put("city", ""+city);
        requestData.put("search", search);

        url = HttpTools.getUrl(url, requestData.getParamMap());
        ParseJsonGetRequest<T> mRequest = new ParseJsonGetRequest<>(url, clazz, elistener, slistener);
        mInstance.add(mRequest);
    }
}
