/*
 * Wraps one shared loopj AsyncHttpClient and offers one method per endpoint of the shop's mobile
 * API. Each method builds a RequestParams form, or none, and issues a GET or POST whose response
 * reaches the caller's callback asynchronously. Callers first go through getInstance, which
 * creates the static client once and attaches a persistent cookie store, so cookies the server
 * sets are replayed on every later request from any method here. Most account-bound calls read the
 * session fields MyApp.uid and MyApp.code when the request is built, so they use whatever session
 * is current at call time. Many methods print their parameters to standard output.
 */
package com.ellaza.zrdb.app.net;

import android.content.Context;

import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * Singleton facade; every request method delegates straight to the shared static client and
 * returns at once, before any response arrives.
 */
public class AsyncHttpClientUtil {

	/**
	 * Cached instance, replaced only when it or the static client is null.
	 */
	private static AsyncHttpClientUtil instance = null; // 自己
	/**
	 * Static, so every instance shares this one client and with it one cookie store.
	 */
	private static AsyncHttpClient client = null; // httpClient
	private LoadingDialog mLoadingDialog;
	/**
	 * Context for cancelRequests; it is assigned only during the constructor run that also creates
	 * the client.
	 */
	private Context mContext;

	/**
	 * Once both the instance and the client exist, later calls return the cached object and ignore
	 * the context they pass.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {

		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	private AsyncHttpClientUtil(Context context) {
		if (client == null) {
			// The client and its PersistentCookieStore are built only once. That store keeps
			// cookies in the context's shared preferences, so cookies set by a login response
			// outlive the process and go out with all later requests.
			client = new AsyncHttpClient();
			// 添加自定义的cookie策略
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			client.setCookieStore(myCookieStore);
			mContext = context;
		}
	}

	/**
	 * cancel a request
	 */
	public void cancelRequests() {
		// Cancels the requests the client tracks for mContext; passing true lets requests already
		// running be interrupted.
		client.cancelRequests(mContext, true);
	}

	/**
	 * 广告主页面
	 * 
	 * @param callback
	 */
	public void loadAds(DefaultAsyncCallback callback) {
		// A plain GET with no parameters; loadCates and loadMsg follow the same pattern against
		// their own paths.
		client.get("http://shop.example/?/app/mobile/slides", callback);
	}

	/**
	 * 栏目
	 * 
	 * @param callback
	 */
	public void loadCates(DefaultAsyncCallback callback) {
		client.get("http://shop.example/?/app/mobile/column", callback);
	}

	/**
	 * 公告
	 * 
	 * @param callback
	 */
	public void loadMsg(DefaultAsyncCallback callback) {
		client.get("http://shop.example/?/app/mobile/notice", callback);
	}

	/**
	 * 商品列表
	 * 
	 * @param Order
	 *            排序
	 * @param p
	 *            第几页
	 * @param callback
	 */
	public void loadShopList(String Order, String p,
			DefaultAsyncCallback callback) {
		// Order and p go out exactly as given, so the caller supplies the page number already as
		// text, unlike the int-based paged calls below.
		RequestParams params = new RequestParams();
		params.put("order", Order);
		params.put("p", p);
		System.out.println("-------商品列表par ："+params);
		client.post("http://shop.example/?/app/mobile/glist", params, callback);
	}

	/**
	 * 夺宝说明
	 * @param callback
	 */
	public void loadQuestion(DefaultAsyncCallback callback) {
		// A parameterless POST where the path alone selects the content; loadHotSearch, loadFind,
		// loadClassify, loadAbout and loadSetInfo work the same way.
		client.post("http://shop.example/?/app/mobile/article",callback);
	}

	/**
	 * 商品详情
	 * 
	 * @param id
	 * @param callback
	 */
	public void loadShopDetails(String id, String prizeId, String qishu,
			String sid, String biaoshi, DefaultAsyncCallback callback) {
		// Only id is always sent, and each optional value is added only when non-null. Note that
		// prizeId goes out under the key yhid. Example: id "12", prizeId null, qishu "3", sid and
		// biaoshi null, user logged in, gives id, qishu and logonuid.
		RequestParams params = new RequestParams();
		params.put("id", id);
		if (prizeId!=null) {
			params.put("yhid",prizeId);
		}
		if (biaoshi != null) {
			params.put("biaoshi", biaoshi);
		}
		if (sid != null) {
			params.put("sid", sid);
		}
		if (qishu != null) {
			params.put("qishu", qishu);
		}
		// logonuid is added from the session only when a user id is set, so details still load for
		// a caller who is not logged in.
		if(MyApp.uid!=null){
			params.put("logonuid", MyApp.uid);
		}
		System.out.println("----------商品详情par："+params);
		client.post("http://shop.example/?/app/mobile/detail", params,
				callback);
	}

	/**
	 * 所有参与记录
	 * 
	 * @param shopid
	 * @param callback
	 */
	public void loadAllRecord(String shopid, int p, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopid);
		// The int page is sent as text, so page 2 goes out as "2"; loadBaskList, loadBaskComment
		// and the other int-paged calls do the same.
		params.put("p", String.valueOf(p));
		System.out.println("-----------所有参与记录par："+params);
		client.post("http://shop.example/?/app/mobile/buyrecords", params, callback);
	}

	/**
	 * 往期揭晓
	 * 
	 * @param callback
	 */
	public void loadBefore(String sid, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		System.out.println("-----------往期揭晓par："+params);
		client.post("http://shop.example/?/app/mobile/agoshop", params, callback);
	}

	/**
	 * 热门搜索
	 * 
	 * @param callback
	 */
	public void loadHotSearch(DefaultAsyncCallback callback) {
		client.post("http://shop.example/?/app/mobile/search", callback);
	}

	/**
	 * 发现
	 * 
	 * @param callback
	 */
	public void loadFind(DefaultAsyncCallback callback) {
		client.post("http://shop.example/?/app/mobile/find", callback);
	}

	/**
	 * 晒单分享列表+个人晒单列表
	 * 
	 * @param callback
	 */
	public void loadBaskList(int p, String sid, DefaultAsyncCallback callback) {

		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		// yhid is optional here. Many account calls further down send MyApp.uid and MyApp.code
		// without checking them first.
		if (MyApp.uid != null) {
			params.put("yhid", MyApp.uid);
		}
		// A non-null sid adds that key and switches to the per-user share endpoint. A null sid
		// posts the same p and yhid to the general share list.
		if (sid != null) {// 个人中心晒单分享调用
			params.put("sid", sid);
			client.post("http://shop.example/?/app/shaidan/sp_shaidan", params,
					callback);
		} else {
			client.post("http://shop.example/?/app/shaidan/shaidan", params,
					callback);
		}
		// The parameters are printed only after the request has already been handed to the client.
		System.out.println("-----------晒单分享par ："+params);
	}

	/**
	 * 晒单详情
	 * 
	 * @param callback
	 */
	public void loadBaskDetails(String id, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sd_id", id);
		if (MyApp.uid != null) {
			params.put("yhid", MyApp.uid);
		}
		System.out.println("-----------晒单详情par ："+params);
		client.post("http://shop.example/?/app/shaidan/detail", params,
				callback);
	}

	/**
	 * 晒单评论列表
	 * 
	 * @param callback
	 */
	public void loadBaskComment(String sdId, int p,
			DefaultAsyncCallbackShare callback) {
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		params.put("p", String.valueOf(p));
		System.out.println("-----------晒单评论列表par ："+params);
		client.post("http://shop.example/?/app/shaidan/comment", params,
				callback);
	}

	/**
	 * 晒单发表评论
	 * 
	 * @param callback
	 */
	public void loadBaskAddComment(String sdId, String content,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		// Session uid and code are sent unchecked, so the comment goes out as whichever user is
		// current; loadBaskParise does the same for likes.
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("content", content);
		System.out.println("-----------晒单添加评论par ："+params);
		client.post("http://shop.example/?/app/shaidan/addcomment", params,
				callback);
	}

	/**
	 * 晒单点赞
	 * 
	 * @param callback
	 */
	public void loadBaskParise(String sdId, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sd_id", sdId);
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("-----------晒单点赞par ："+params);
		client.post("http://shop.example/?/app/shaidan/dian_zan", params,
				callback);
	}

	/**
	 * 发送短信
	 * 
	 * @param mobile
	 * @param callback
	 */
	public void SendSMS(String mobile, DefaultAsyncCallback callback) {
		// Registration's verification code; it posts to sendCode, a different path from the
		// password-reset sendSMScode.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
	    System.out.println("------------发送验证par："+params);
		client.post("http://shop.example/?/app/user/sendCode", params, callback);
	}

	/**
	 * name and recommend must be non-null because equals is called on them. An empty string leaves
	 * out nickname or tid. Example: name "" and recommend "88" send mobile, password, code and
	 * tid, with no nickname.
	 */
	public void reg(String phone, String password, String name, String acode,
			String recommend, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		if (!name.equals("")) {
			params.put("nickname", name);
		}

		params.put("mobile", phone);
		params.put("password", password);
		params.put("code", acode);
		if (!recommend.equals("")) {
			params.put("tid", recommend);
		}
		// This request uses https, as do login and fixPwd; the other endpoints in this class use
		// http.
		client.post("https://shop.example/?/app/user/addUser", params, callback);
	}

	/**
	 * 登陆
	 * 
	 * @param loginName
	 * @param password
	 * @param callback
	 */
	public void login(String loginName, String password,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", loginName);
		params.put("password", password);
		// No session fields are sent; any cookie the response sets lands in the shared persistent
		// store.
		client.post("https://shop.example/?/app/user/userLogin", params, callback);
	}

	// cook_end
	/*
	 * 退出登录
	 */
	public void logout(String uid, String code, DefaultAsyncCallback callback) {
		// Unlike the other account calls, logout takes uid and code as arguments instead of
		// reading MyApp.
		RequestParams params = new RequestParams();
		params.put("yhid", uid);
		params.put("code", code);
		client.post("http://shop.example/?/app/user/cook_end", params, callback);
	}

	/**
	 * 修改 检查手机号码是否已注册
	 * 
	 * @param phone
	 * @param callback
	 */
	public void sendSMSfind(String phone, DefaultAsyncCallback callback) {
		// Password-reset step that sends only the mobile number to findpass; sendSMScode and
		// CheckCode post the same number to their own paths.
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，检查号码par："+params);
		client.post("http://shop.example/?/app/user/findpass", params,
				callback);
	}

	/**
	 * 修改，发送验证码
	 * 
	 * @param phone
	 * @param callback
	 */
	public void sendSMScode(String phone, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		System.out.println("-----------修改，发验证码par："+params);
		client.post("http://shop.example/?/app/user/send_code", params,
				callback);
	}

	/**
	 * 检测验证码是否正确
	 * 
	 * @param phone
	 * @param acode
	 * @param callback
	 */
	public void CheckCode(String phone, String acode,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		// The code entered by the user is sent under yzm here, whereas reg sends its code under
		// code.
		params.put("yzm", acode);
		System.out.println("---------------检测验证码par："+params);
		client.post("http://shop.example/?/app/user/_checkcode", params,
				callback);
	}

	/**
	 * 修改，修改密码
	 * 
	 * @param phone
	 * @param password
	 * @param callback
	 */
	public void fixPwd(String phone, String password,
			DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		// The new password goes under pass. No session fields are included, only the mobile
		// number.
		params.put("pass", password);
		client.post("https://shop.example/?/app/user/editpass", params, callback);
	}
	
	/**
	 * 修改个人资料 修改昵称
	 */
	public void modifyNickName(String nickname,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Session uid and code travel with every profile edit, in this method and in the phone,
		// address, and avatar calls below.
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("username",nickname);
		client.post("http://shop.example/?/app/home/nickname", params, callback);
	}
	
	/**
	 * 修改手机号码 发送验证码
	 * @param phonenumber
	 * @param callback
	 */
	public void ModifyPhoneNumSendCode(String phonenumber,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// First half of changing the number: it sends the new mobile with the session fields.
		// ModifyPhoneNum then sends that mobile again, together with the code as yzm.
		params.put("mobile",phonenumber);
		System.out.println("-----------修改手机号码 发送验证码"+params);
		client.post("http://shop.example/?/app/home/phone", params, callback);
	}
	
	/**
	 *  修改手机号码
	 * @param callback
	 */
	public void ModifyPhoneNum(String phonenumber,String acode,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("mobile",phonenumber);
		params.put("yzm",acode);
		System.out.println("-----------修改手机号码"+params);
		client.post("http://shop.example/?/app/home/editPhone", params, callback);
	}

	/**
	 * 个人资料
	 * 
	 * @param callback
	 */
	public void LoadInfo(DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("----------个人资料par"+params);
		client.post("http://shop.example/?/app/home/myhome", params, callback);
	}
	
	/**
	 * 我的晒单列表
	 */
	public void MyBaskList(int pgnm,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code",MyApp.code);
		params.put("p", String.valueOf(pgnm));
		client.post("http://shop.example/?/app/home/myShaidan", params, callback);
	}
	
	/**
	 * 修改头像
	 */
	public void FixHeadImg(InputStream is,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid",MyApp.uid);
		params.put("code",MyApp.code);
		// Putting an InputStream makes the request a multipart upload, with the stream as file
		// part img.
		params.put("img", is);
		System.out.println("----------修改头像："+params);
		client.post("http://shop.example/?/app/home/editPhoto", params, callback);
		}
	
	/**
	 * 上传一张图片的方法
	 */
	public void UpLoadImg(InputStream is,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// Same multipart upload as FixHeadImg, but without uid or code.
		params.put("img", is);
		System.out.println("----------上传图片："+params);
		client.post("http://shop.example/?/app/home/uploadimg", params, callback);
	}
	
	/**
	 * 保存  //添加地址
	 */
	public void SaveAddress(String Adname,String Adnumber,String Adaddress,String province,String city,String area,String isDefalAd,String type,String id,DefaultAsyncCallback callback){
		// One endpoint serves both adding and editing. type and id are passed through as given,
		// and the UI names map to server keys: province to sheng, city to shi, area to xian,
		// Adname to shouhuoren, Adaddress to jiedao, and isDefalAd to moren.
		RequestParams params = new RequestParams();
		 params.put("yhid", MyApp.uid);
		 params.put("code", MyApp.code);
		 params.put("sheng", province);
		 params.put("shi", city);
		 params.put("xian", area);
		 params.put("shouhuoren", Adname);
		 params.put("mobile", Adnumber);
		 params.put("jiedao", Adaddress);
		 params.put("moren", isDefalAd);
		 params.put("type", type);
		 params.put("id",id);
		 System.out.println("----------保存/修改 par:"+params);
		client.post("http://shop.example/?/app/home/modification", params, callback);
	}
	
	/**
	 * 夺宝记录
	 * @param type
	 * @param pgnm
	 */
	public void IndianaList(String type,int pgnm,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("type", type);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------夺宝记录"+params);
		client.post("http://shop.example/?/app/home/myBuyList", params, callback);
	}
	
	/**
	 * 搜索 商品列表
	 */
	public void loadSearchList(String search,int pgnm,DefaultAsyncCallback callback ){
		// Posts to the same glist path as loadShopList and loadClassifyList; the three differ only
		// in sending search, order or cateid.
		RequestParams params = new RequestParams();
		params.put("search", search);
		params.put("p",Integer.valueOf(pgnm));
		client.post("http://shop.example/?/app/mobile/glist", params, callback);
	}
	
	/**
	 * 栏目列表
	 */
	public void loadClassifyList(String cateid,int pgnm,DefaultAsyncCallback callback ){
		RequestParams params =new RequestParams();
		params.put("cateid", cateid);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------分类列表par："+params);
		client.post("http://shop.example/?/app/mobile/glist", params, callback);
	}
	
	/**
	 * 分类 —>栏目
	 */
	public void loadClassify(DefaultAsyncCallback callback){
		client.post("http://shop.example/?/app/mobile/category", callback);
	}
	
	/**
	 * 夺宝详情
	 * ta为"1"时使用user_id，否则使用当前用户
	 */
	public void LoadIndanaDetailData(String shop_id,String user_id,String ta,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("shopid", shop_id);
		// ta must be non-null because equals is called on it. "1" sends user_id as yhid; any other
		// value, for example "0", sends the session uid instead.
		if(ta.equals("1")){
			params.put("yhid", user_id);
		}else{
			params.put("yhid",  MyApp.uid);
		}
		System.out.println("-----------夺宝详情par"+params);
		client.post("http://shop.example/?/app/mobile/buyDetail", params, callback);
	}
	
	/**
	 * 夺宝号码
	 * @param id
	 * @param callback
	 */
	public void LoadIndanaNumberData(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("id", id);
		System.out.println("-------夺宝号码par"+params);
		// Only the record id is sent here, with no session fields.
		client.post("http://shop.example/?/app/mobile/buynumber", params, callback);
	}

	
	/**
	 * 中奖纪录
	 */
	public void LoadWinRecord(int p,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// LoadWinRecord and LoadWinRecordDetails post to the same orderlist path; the list sends a
		// page p, while the details call sends a record id.
		params.put("p",String.valueOf(p));
		System.out.println("-------中奖纪录par"+params);
		client.post("http://shop.example/?/app/home/orderlist", params, callback);
	}
	
	/**
	 * 中奖纪录详情
	 */
	public void LoadWinRecordDetails(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("id", id);
		System.out.println("----++++中奖纪录详情par"+params);
		client.post("http://shop.example/?/app/home/orderlist", params, callback);
	}
	
	/**
	 * 软件版本
	 */
	public void LoadVersion(String version,DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		params.put("version", version);
		// type is always the constant "1"; only version varies between calls.
		params.put("type","1");
		System.out.println("----------升级par："+params);
		client.post("http://shop.example/?/app/home/version", params, callback);
	}
	
	/**
	 * 个人主页
	 */
	public void LoadUserCenter(String id,String type,int pgnm, DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// now_yhid carries the viewer's own uid, while yhid names the profile being shown, which
		// may belong to another user.
		params.put("now_yhid", MyApp.uid);
		params.put("yhid", id);
		params.put("type", type);
		params.put("p", String.valueOf(pgnm));
		System.out.println("----------个人中心par："+params);
		client.post("http://shop.example/?/app/mobile/getUserBuyList", params, callback);	
	}
	
	/**
	 * 最新揭晓
	 */
	public void LoadNew(String p,DefaultAsyncCallbackShare callback){
		RequestParams params=new RequestParams();
		// Takes the page as a String and hands results to a DefaultAsyncCallbackShare, like
		// loadBaskComment and loadGeneralizeShare.
		params.put("p", p);
		System.out.println("----------最新揭晓par："+params);
		client.post("http://shop.example/?/app/mobile/lottery", params, callback);
	}
	
	/**
	 * 购物车信息
	 * 
	 * @param shopid
	 * @param callback
	 */
	public void LoadCarList(String shopid,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("shopid", shopid);
		System.out.println("----------购物车清单页par："+params);
		// Sends only shopid, with no session fields; LoadCarJiesuan and loadOrderSubmit add them
		// for the payment steps.
		client.post("http://shop.example/?/app/cart/cartlist", params, callback);
	}
	
	/**
	 * 通知信息
	 */
	public void loadInfo(DefaultAsyncCallback callback){
		// Differs from LoadInfo only in letter case: this one posts to tongzhi, LoadInfo to
		// myhome, both with uid and code.
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		client.post("http://shop.example/?/app/home/tongzhi", params,callback );
	}
	
	/**
	 * 地址列表
	 */
	public void LoadAddress(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The caller's id goes out unchanged next to the session fields; DeleteAddress sends the
		// same three keys to remove.
		params.put("id", id);
		System.out.println("----------地址列表"+params);
		client.post("http://shop.example/?/app/home/site", params, callback);
	}

	/**
	 * 删除地址
	 */
	public void DeleteAddress(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("id", id);
		System.out.println("----------删除地址"+params);
		client.post("http://shop.example/?/app/home/remove", params, callback);
	}

    /**
     * 充值记录
     * 
     */
	public void LoadRechargeRecord(int p, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("p", String.valueOf(p));
		System.out.println("----------充值记录par："+params);
		client.post("http://shop.example/?/app/home/getUserRecharge", params,	callback);
	}

    /**
     * 我的红包
     * @param type
     * @param callback
     */
	public void LoadMyPacketInfo(String type, DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The caller's type is sent under the key status.
		params.put("status", type);
		System.out.println("-----我的红包"+params);
		client.post("http://shop.example/?/app/home/hongbao", params, callback);
	}
	
	/**
	 * 图文详情
	 */
	public void LoadContentDet(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		// The id argument is sent under the key shopid, the same key LoadCount uses.
		params.put("shopid", id);
		System.out.println("--------图文详情par:"+params);
		client.post("http://shop.example/?/app/mobile/content", params, callback);
	}


	/**
	 * 别人的个人中心
	 */
	public void LoadUserCenterInfo(String id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", id);// 别人个人中心id
		System.out.println("---------------别人的个人中心par："+params);
		client.post("http://shop.example/?/app/mobile/userindex", params, callback);
	}
	/**
	 * 兑换积分
	 */
	public void LoadExchangScore(String score,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid",MyApp.uid );
		params.put("code",MyApp.code );
		// The score goes out as text under jifen; LoadExchangeRedBeg sends its value under number.
		params.put("jifen", score);
		System.out.println("------------兑换积分par："+params);
		client.post("http://shop.example/?/app/home/getjifen", params, callback);
	}
	
	/**
	 * 兑换红包
	 */
	public void LoadExchangeRedBeg(String exchangeNum,DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		params.put("yhid",MyApp.uid );
		params.put("code",MyApp.code );
		params.put("number", exchangeNum);
		System.out.println("------------兑换红包par："+params);
		client.post("http://shop.example/?/app/home/gethongbao", params, callback);
	}
	
	/**
	 * 我的兑换
	 */
	public void LoadMyExchangRecord(DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("++++++我的兑换par"+params);
		client.post("http://shop.example/?/app/home/record", params, callback);
	}
	
	
	/**
	 * 关于我们
	 * 
	 */
	public void loadAbout(DefaultAsyncCallback callback) {
		client.post("http://shop.example/?/app/home/about", callback);
	}
	
	/**
	 * 计算详情
	 */
	public void LoadCount(String shopid,DefaultAsyncCallback callback) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopid);
		System.out.println("---------计算详情par："+params);
		client.post("http://shop.example/?/app/mobile/calResult", params, callback);
	}
	
	/**
	 * 获取地址
	 */
	public void loadOpenPirze(DefaultAsyncCallback callback) {
		client.post("http://shop.example/?/app/mobile/getURL", callback);

	}
	
	/**
	 * 获取分享url
	 */
	public void loadGeneralizeShare(DefaultAsyncCallbackShare callback){
		RequestParams params = new RequestParams();
		// Only the session uid is sent, without code, unlike the other home calls.
		params.put("yhid", MyApp.uid);
		client.post("http://shop.example/?/app/home/share", params, callback);	
	}
	
	/**
	 * 确定收货地址
	 */
	public void  UpLoadShouHuoInfo(String site_id,String record_id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// record_id goes out as id and site_id as siteid; LoadAccomplishOrder sends the same
		// record id for completion.
		params.put("id",record_id );
		params.put("siteid",site_id );
		System.out.println("++++++确定地址par"+params);
		client.post("http://shop.example/?/app/home/peisong", params, callback);
	}
	
	
	/**
	 * 完成订单
	 */
	public void LoadAccomplishOrder(String record_id,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("id",record_id );
		client.post("http://shop.example/?/app/home/accomplish", params, callback);
	}
	
	/**
	 * 
	 * 添加晒单
	 */
	public void SubmitShareBask(String id, String imgPath,String shopID,String title,String content,DefaultAsyncCallback callback){
		
		RequestParams params = new RequestParams();
		params.put("yhid",MyApp.uid);
		params.put("code",MyApp.code);
		// imgPath is sent as the plain text field fileurl_tmp, and no file content is attached to
		// this request.
		params.put("fileurl_tmp",imgPath );
		params.put("shopid", shopID);
		params.put("title", title);
		params.put("content", content);
		params.put("id", id);
		System.out.println("++++++添加晒单par"+params);
		client.post("http://shop.example/?/app/home/singleinsert", params, callback);	
	}
	
	/**
	 * 购物车支付信息
	 */
	public void LoadCarJiesuan(String shopinfo,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The cart string goes under cart, the same key loadOrderSubmit uses, so one cart
		// description can feed both the summary and the submission.
		params.put("cart",shopinfo);
		System.out.println("----------购物清单结算par："+params);
		client.post("http://shop.example/?/app/cart/pay", params, callback);
	}
	

	/**
	 * 支付提交
	 */
	public void loadOrderSubmit(String shopinfo,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("cart",shopinfo);
		// The red-packet, payment and money selections go out under the short keys hid, pid and
		// mid.
		params.put("hid", hongbaoID);
		params.put("pid", payID);
		params.put("mid", moneyID);
		System.out.println("----------结算支付提交par："+params);
		client.post("http://shop.example/?/app/cart/paysubmit", params, callback);
	}
	
	/**
	 * 结算支付提交回调
	 */
	public void loadCallBack(String ordernumber, int status , String shopid, String hongbaoID,String payID,String moneyID,DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// Sends ordernumber, plus shopid under the key id, together with the session fields.
		params.put("ordernumber", ordernumber);
		params.put("id", shopid);
		System.out.println("----------订单提交回调par："+params);
		client.post("http://shop.example/?/app/cart/qiantai", params, callback);
	}
	
	/**
	 * 充值支付列表信息
	 */
	public void loadRechargePayList( DefaultAsyncCallback callback){
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		System.out.println("-----------充值支付列表par ："+params);
		client.post("http://shop.example/?/app/home/userrecharge", params, callback);	
	}
	
	/**
	 * 充值提示
	 * @param callback
	 */
	public void loadRechargePayListTishi(DefaultAsyncCallbackShare callback){
		RequestParams params = new RequestParams();
		// The params object stays empty, so the log line always shows no fields.
		System.out.println("-----------充值支付列表par ："+params);
		client.post("http://shop.example/?/app/mobile/recharge", params, callback);	
	}
	
	
	
	/**
	 * 充值提交
	 */
	public void loadRechargeSubmit(String money, String zhifu,DefaultAsyncCallback callback){
		//money    充值金额
		//zhifu    充值方式
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("money", money);
		params.put("zhifu", zhifu);
		System.out.println("----------充值提交par："+params);
		client.post("http://shop.example/?/app/home/addmoney", params, callback);
	}
	
	/**
	 * 充值提交回调信息
	 */
	public void loadRechargeCallBack(String ordernumber, int status ,DefaultAsyncCallback callback){
		//ordernumber 交易号  status 付款状态
		RequestParams params = new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		// The transaction number goes under order, and the int status is converted to text, so
		// status 1 is sent as "1".
		params.put("order", ordernumber);
		params.put("status", String.valueOf(status));
		System.out.println("----------充值提交回调par："+params);
		client.post("http://shop.example/?/app/home/appcalback", params, callback);
	}
	
	/**
	 * 积分换宝列表
	 */
	public void LoadScoreValue(DefaultAsyncCallback callback) {
		client.post("http://shop.example/?/app/home/duihuan", callback);
	}
	
	
	/**
	 * 我的收益
	 */
	public void loadMyIncome(DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		client.post("http://shop.example/?/app/home/shareList",params, callback);
	}
	
	/**
	 * 第三方登录
	 * @param openid
	 * @param uid
	 * @param nickname
	 * @param profileImage
	 * @param loginType
	 * @param callback
	 */
	public void ThirdLogin(String openid, String uid,String nickname,String profileImage,int loginType ,DefaultAsyncCallback callback){
	
		//openid, uid 对方平台ID;loginType 类型;nickname 昵称;profileImage 头像地址
		RequestParams params = new RequestParams();
		params.put("openid", openid);
		params.put("uid", uid);
		params.put("nickname", nickname);
		params.put("profileImage", profileImage);
		// The int loginType is sent as text, so a value of 2 goes out as "2". No session fields
		// are included, because this call establishes the session.
		params.put("loginType", String.valueOf(loginType));		
		System.out.println("---------第三方登录par："+params);
		client.post("http://shop.example/?/app/user/callback", params, callback);
	}
	
	/**
	 * 意见反馈
	 */
	public void loadFeedBack(String type,String mobile,String content,DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		// type, mobile and content are taken as given, with no session fields, so feedback can be
		// sent without logging in.
		params.put("type", type);
		params.put("mobile", mobile);
		//type 反馈类型
		//mobile 手机号码
		//content 反馈内容
		params.put("content", content);
		System.out.println("---------意见反馈par："+params);
		client.post("http://shop.example/?/app/home/feedback", params, callback);
	}
	
	/**
	 * 购买服务协议
	 */
	public void loadServiceContract(DefaultAsyncCallback callback){
		client.post("http://shop.example/?/app/home/service", callback);
	}
	
	/**
	 * 每日签到
	 */
	public void LoadSignOnInfo(DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		client.post("http://shop.example/?/app/home/dj_qiandao", params, callback);
	}
	
	/**
	 * 每日签到提示
	 */
	public void LoadSignOnVlaue(DefaultAsyncCallbackShare callback){
		RequestParams params=new RequestParams();
		// Always the constant type "1", with no user fields; LoadSignOn passes a caller-chosen
		// type along with the session fields.
		params.put("type","1");
		client.post("http://shop.example/?/app/home/tishi", params, callback);
	}
	
	
	/**
	 * 领取签到奖励
	 */
	public void LoadSignOn(String type,DefaultAsyncCallback callback){
		RequestParams params =new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code", MyApp.code);
		params.put("type",type);
		System.out.println("每日签到par："+params);
		client.post("http://shop.example/?/app/home/qiandao", params, callback);
	}
	
	/**
	 * 设置
	 */
	public void loadSetInfo(DefaultAsyncCallback callback){
		client.post("http://shop.example/?/app/home/setup", callback);
	}
	
	
	/**
	 * 添加或修改支付宝账号
	 */
	public void ModifyAlipayName(String alipayname,DefaultAsyncCallback callback){
		RequestParams params=new RequestParams();
		params.put("yhid", MyApp.uid);
		params.put("code",MyApp.code );
		// The same endpoint both adds and changes the account; only the alipay value differs
		// between the two cases.
		params.put("alipay",alipayname);
		System.out.println("添加支付宝账号par:"+params);
		client.post("http://shop.example/?/app/home/alipay", params, callback);
	}
}
