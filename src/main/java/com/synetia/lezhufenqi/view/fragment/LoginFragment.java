/*
 * Runs the login screen: a worker thread fetches the captcha image and hands the bitmap to a
 * main-thread Handler. Login checks the fields, then sends the credentials, the captcha, the push
 * token and the stored access token. On success it saves the user fields to shared preferences and
 * then requests the user's profile. The profile reply chooses between the certification screen and
 * going back. getInformation depends on mToken and mUid, which the login reply sets first.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushConfig;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.bean.LoginSuccessBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 登录界面
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "LoginFragment";
	private ImageView mIvAuthCode;
	/**
	 * Read when the fragment is built; login() reads its own copy again at the time of each
	 * attempt.
	 */
	String ACCESSTOKEN = SharePreferencesHelper.read(BaseApplication.getApplication(), "Access-Token");
	private long mUid;
	private String mToken;
	private EditText mEtUserName;
	private EditText mEtPassWord;
	private EditText mEtAuthCode;

	/**
	 * Each start runs setView on a new thread, because getCaptcha returns the image bytes
	 * synchronously.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			setView();
		}
	};
	/**
	 * handleMessage sets the ImageView on the thread that owns this Handler. Message 0 carries the
	 * decoded bitmap and message 1 shows a captcha failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				mIvAuthCode.setImageBitmap((Bitmap) msg.obj);
			} else if (msg.what == 1) {
				ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，获取图片验证码失败");
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_login, null);
			mView.findViewById(R.id.tv_forget_password).setOnClickListener(this);
			mView.findViewById(R.id.btn_login).setOnClickListener(this);
			mIvAuthCode = (ImageView) mView.findViewById(R.id.iv_get_auth_code);
			mIvAuthCode.setOnClickListener(this);
			mEtUserName = (EditText) mView.findViewById(R.id.et_user_name);
			mEtPassWord = (EditText) mView.findViewById(R.id.et_password);
			mEtAuthCode = (EditText) mView.findViewById(R.id.et_auth_code);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.login));
		mBtnRight.setText(BaseApplication.getApplication().getResources().getString(R.string.register));
		mBtnRight.setOnClickListener(this);
		// A user who is already logged in is sent straight back.
		if (SharePreferencesHelper.getBoolean(getBaseActivity(), AppContants.KEY_IS_LOGIN, false)) {
			getBaseActivity().onBackPressed();
		}

		// 获取验证码
		new Thread(runnable).start();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击验证码
		case R.id.iv_get_auth_code:
			// Tapping the captcha image fetches a new one.
			new Thread(runnable).start();
			break;
		// 点击登录按钮
		case R.id.btn_login:
			ToastUtils.openToast(BaseApplication.getApplication(), "登录");
			login();
			break;
		// 点击忘记密码
		case R.id.tv_forget_password:
			ToastUtils.openToast(BaseApplication.getApplication(), "忘记密码");
			ActivityUtils.startFragment(getBaseActivity(), ForgetPasswordFragment.class.getName(), null);
			break;
		// 点击注册按钮
		case R.id.btn_right:
			ToastUtils.openToast(BaseApplication.getApplication(), "跳转到注册页面");
			ActivityUtils.startFragment(getBaseActivity(), RegisterFragment.class.getName(), null);
			break;
		}
	}

	/**
	 * 网络请求登录数据
	 */
	private void login() {
		// 获取设备的注册id
		String deviceToken = XGPushConfig.getToken(getBaseActivity());

		// 获取文本框输入的用户名、密码、验证码、access_token
		String username = mEtUserName.getText().toString().trim();
		String password = mEtPassWord.getText().toString().trim();
		String authcode = mEtAuthCode.getText().toString().trim();
		String ACCESSTOKEN = SharePreferencesHelper.read(BaseApplication.getApplication(), "Access-Token");

		// 文本有效性判断
		if (TextUtils.isEmpty(username)) {
			ToastUtils.openToast(BaseApplication.getApplication(), "请输入用户名");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.openToast(BaseApplication.getApplication(), "请输入密码");
		} else if (TextUtils.isEmpty(authcode)) {
			ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
		} else {
			boolean isPWDFormatCorrect = StringUtils.isPWDFormatCorrect(password);
			if (!isPWDFormatCorrect) {
				ToastUtils.openToast(BaseApplication.getApplication(), "密码长度为6-20");
				return;
			}

			// 请求服务器，获取登录数据
			LzfqApi.getInstance(getBaseActivity()).Login(ACCESSTOKEN, authcode, username, password, String.valueOf(System.currentTimeMillis()), deviceToken, LoginSuccessBean.class, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					LoggUtils.e(TAG, error);
					// A failed attempt may have spent the captcha shown, so a fresh one is fetched.
					new Thread(runnable).start();
				}
			}, new Response.Listener<LoginSuccessBean>() {

				@Override
				public void onResponse(LoginSuccessBean response) {
					// Only code 0 reaches here. Other codes are toasted by the request and, like
					// network errors, go to onErrorResponse.
					if (response.getCode() == 0) {
						ToastUtils.openToast(BaseApplication.getApplication(), "登录成功");

						String mobile = response.getData().getUser().getMobile();
						mToken = response.getData().getToken();
						String headerPic = null;
						if (response.getData().getUser().getHead() != null) {

							headerPic = response.getData().getUser().getHead().getOriginal();
							SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.HEADPIC, headerPic);
						} else {
							SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.HEADPIC, "");
						}
						mUid = response.getData().getUser().getId();
						String userName = response.getData().getUser().getUsername();
						// If the returned user id differs from the stored one, the new-user flag
						// is set before the stored id is overwritten.
						if (mUid != SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID)) {
							SharePreferencesHelper.setBoolean(getBaseActivity(), AppContants.KEY_IS_NEW, true);
						}
						SharePreferencesHelper.setString(getBaseActivity(), AppContants.TOKEN, mToken);
						SharePreferencesHelper.setString(getBaseActivity(), AppContants.USERNAME, userName);
						SharePreferencesHelper.setLong(getBaseActivity(), AppContants.UID, mUid);
						SharePreferencesHelper.setString(getBaseActivity(), AppContants.MOBILE, mobile);
						// 获取信息
						getInformation();
						SharePreferencesHelper.setBoolean(getBaseActivity(), AppContants.KEY_IS_LOGIN, true);
					}
				}
			});

		}
	}

	/**
	 * 获取验证码图片
	 */
	public void setView() {
		// Runs on the worker thread started from runnable, so it only reaches the UI through
		// handler.
		Message msg = new Message();
		byte[] data;
		try {
			data = LzfqApi.getInstance(getBaseActivity()).getCaptcha(String.valueOf(System.currentTimeMillis()));
			if (data != null) {
				// If the bytes can't be decoded this is null, and the what-0 message then clears
				// the image.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				Looper.prepare();
				msg.what = 0;
				msg.obj = bitmap;
				handler.sendMessage(msg);
			} else {
				msg.what = 1;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 获取用户个人信息的方法
	 */
	private void getInformation() {
		LzfqApi.getInstance(getBaseActivity()).getInformation(mToken, mUid + "", String.valueOf(System.currentTimeMillis()), BaseJsonBean.class, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, new Response.Listener<BaseJsonBean>() {

			@Override
			public void onResponse(BaseJsonBean response) {
				if (response.getCode() == 0) {
					int authStatus = response.getData().getAuth_status();
					int setTrade = response.getData().getSet_trade();
					SharePreferencesHelper.setInt(BaseApplication.getApplication(), "setTrade", setTrade);
					SharePreferencesHelper.setInt(BaseApplication.getApplication(), "authStatus", authStatus);
					// The money and crash values are stored as strings under the credit-balance
					// and available-balance keys.
					SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.CREDIT_BALANCE, response.getData().getMoney() + "");
					SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.AVAILABLE_BALANCE, response.getData().getCrash() + "");
					// An auth status of 0 or 3 opens the certification screen; any other status
					// goes back.
					if (authStatus == 0 || authStatus == 3) {
						ActivityUtils.startFragment(getBaseActivity(), PersonalInfoCertFragment.class.getName(), null);
					} else {
						getBaseActivity().onBackPressed();
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
