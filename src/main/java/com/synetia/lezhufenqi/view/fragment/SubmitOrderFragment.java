/*
 * Shows the order confirmation screen for one installment item, whose id comes from the "id"
 * argument, and places the order. onViewCreated reads the token and uid from preferences, then
 * starts two Volley requests. The default-address reply fills mAddress and the consignee and
 * address views, and the order-info reply fills the goods views and mAmount. The address row opens
 * either the address list for a result or the address editor, and a picked address comes back as a
 * sticky AddressEvent. submit validates the form and opens CheckDialog, which checks the trade
 * password and then posts the order using the fragment's shared fields.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.AddressEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.bean.DefaultAddressBean;
import com.synetia.lezhufenqi.bean.OrderGoodsBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即购买
 */
public class SubmitOrderFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Request code passed to startFragmentForResult and matched again in onActivityResult.
	 */
	private static final int GETADDRESS= 1;
	private TextView mTvConsignee;
	private TextView mTvAddress;
	private TextView mTvShopName;
	private TextView mTvGoodsDesc;
	private TextView mTvModelDesc;
	private TextView mTvPrice;
	private ImageView mIvGoods;
	private EditText mEtmessage;
	private CheckBox mCheckBox;
	/**
	 * Installment id read in onCreate and sent with both the order-info request and the final
	 * order.
	 */
	private long mInstallmentId;
	private TextView mTvPaymentDesc;
	private TextView mTvSinglePrice;

	/**
	 * Id of the chosen delivery address. 0 means none: the address row then opens the editor, and
	 * submit refuses to go on.
	 */
	private long mAddress;
	/**
	 * Full goods price from the order-info reply; it stays 0 until that reply arrives with code 0.
	 */
	private double mAmount;
	/**
	 * mToken and mUid are set in onViewCreated and reused by every request the dialog makes.
	 */
	private String mToken;
	private String mUid;
	/**
	 * count and message are filled by submit and read later by submitOrder.
	 */
	private int count;
	private String message;
	/**
	 * Address taken from the last AddressEvent; only its fields are copied into the views and
	 * mAddress.
	 */
	private AddressBean.AddressData.Address mAddressInfo;
	/**
	 * Trade password, stored only after the server accepted it, then sent with the order.
	 */
	private String mPsw;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getLong returns 0 when the "id" key is absent.
		Bundle bundle = getArguments();
		mInstallmentId = bundle.getLong("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept in mView, so the lookups and click listeners run only
		// on the first call.
		if (mView == null){
			mView = inflater.inflate(R.layout.fragment_submit_order, null);

			mTvConsignee = ((TextView)mView.findViewById(R.id.tv_consignee));
			mTvAddress = ((TextView)mView.findViewById(R.id.tv_delivery_address));
			mTvShopName = ((TextView) mView.findViewById(R.id.tv_shop_name));
			mTvGoodsDesc = ((TextView) mView.findViewById(R.id.tv_goods_desc));
			mTvModelDesc = ((TextView) mView.findViewById(R.id.tv_model_desc));
			mIvGoods = (ImageView) mView.findViewById(R.id.iv_goods);

			mTvPrice = ((TextView) mView.findViewById(R.id.tv_price));
			mEtmessage = ((EditText) mView.findViewById(R.id.et_seller_message));
			mCheckBox = (CheckBox) mView.findViewById(R.id.checkbox1);
			mTvPaymentDesc = (TextView)mView.findViewById(R.id.tv_payment_desc);
			mTvSinglePrice=(TextView)mView.findViewById(R.id.tv_single_price);

			mView.findViewById(R.id.btn_submit_order).setOnClickListener(this);
			mView.findViewById(R.id.rl_receive_address).setOnClickListener(this);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.order_info));
		mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
		// Concatenating with "" turns the stored long into text, e.g. 42 becomes "42".
		mUid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);

		// The two requests are independent: one writes mAddress and the address views, the other
		// writes mAmount and the goods views, so their replies may arrive in either order.
		getDefaultAddress();
		getOrderInfo();
	}

	private void getOrderInfo() {
		// Each request sends the current time in milliseconds as a string as its first argument.
		LzfqApi.getInstance(getBaseActivity()).getOrderInfo(
				String.valueOf(System.currentTimeMillis()), mInstallmentId,
				OrderGoodsBean.class, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A refusal comes as ParseError after its msg has been toasted.
						if (!(error instanceof ParseError)) {
							ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
						}
					}
				}, new Response.Listener<OrderGoodsBean>() {
					@Override
					public void onResponse(OrderGoodsBean response) {
						// Views are filled only for code 0. On any other code they keep their
						// layout defaults and mAmount stays 0, which submit refuses.
						if (response.getCode() == 0) {
							// For code 0, getData() is used without a null check.
							mTvShopName.setText(response.getData().getShop_name());
							mTvGoodsDesc.setText(response.getData().getName() + " " +
									response.getData().getType_name() + " " +
									response.getData().getColor_name());
							mTvModelDesc.setText("颜色:" + response.getData()
									.getColor_name() + ";规格" +
									response.getData().getType_name() + ";");

							ImageLoader.getInstance().displayImage(response.getData().getPic().getMedium(), mIvGoods);
							// Example: single price 100.0 and period 12 give "￥100.0*12".
							mTvPaymentDesc.setText("￥" + response.getData().getSingle_price() + "*" + response.getData().getPeriod());
							mTvSinglePrice.setText(response.getData().getSingle_price() + "");
							mAmount = response.getData().getPrice();
							// The double is shown as Java prints it, e.g. 1200.0 appears as
							// "1200.0".
							mTvPrice.setText(mAmount + "");
						}
					}
				});
	}

	private void getDefaultAddress() {
		// Token and uid are re-read from preferences on each call, because onActivityResult also
		// calls this method.
		String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
		String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
		LzfqApi.getInstance(getBaseActivity()).getDefaultAddress(
				String.valueOf(System.currentTimeMillis()), token, uid,
				DefaultAddressBean.class,new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, new Response.Listener<DefaultAddressBean>() {
					@Override
					public void onResponse(DefaultAddressBean response) {
						// Null data is taken to mean there is no default address, which sends the
						// code to the reset branch below.
						if(response.getData()!=null){
							mAddress = response.getData().getId();
							String  consignee = response.getData().getConsignee();
							String province = response.getData().getProvince();
							String city = response.getData().getCity();
							String area = response.getData().getArea();
							String street = response.getData().getStreet();
							String address = response.getData().getAddress();
							String tel = response.getData().getTel();

							mTvConsignee.setText(BaseApplication.getApplication().getResources().
									getString(R.string.consignee) + " " + consignee + "  " + tel);
							// With a street, it is joined to the address with no space. Example:
							// province P, city C, area A, street S, address 5 give "P C A S5"
							// after the label.
							if(street != null){
								mTvAddress.setText(BaseApplication.getApplication().getResources().
										getString(R.string.delivery_address) + " " +
										province + " " + city + " " + area + " " + street + address);
							}else{
								mTvAddress.setText(BaseApplication.getApplication().getResources().
										getString(R.string.delivery_address) + " " +
										province + " " + city + " " + area + " " + address);
							}
						}else {
							// Resetting to 0 makes submit refuse and makes the address row open
							// the editor instead of the list.
							mAddress = 0;
							mTvConsignee.setText(BaseApplication.getApplication().
									getResources().getString(R.string.consignee));
							mTvAddress.setText(BaseApplication.getApplication().
									getResources().getString(R.string.delivery_address));
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_receive_address:
			// 跳转到地址管理界面
			boolean hasAddress = false;
			if (mAddress != 0){
				hasAddress = true;
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("hasAddress",hasAddress);
			if(hasAddress == true){
				// With an address, the list opens for a result; its reply is handled in
				// onActivityResult under GETADDRESS.
				ActivityUtils.startFragmentForResult(SubmitOrderFragment.this, AddressFragment.class.getName(), null, GETADDRESS);
			}else {
				// Without an address, the editor opens with no result expected, so mAddress is
				// unchanged here.
				ActivityUtils.startFragment(getBaseActivity(), EditAddressFragment.class.getName(),null);
			}
			break;
		case R.id.btn_submit_order: // 提交订单
			submit();
			break;
		}
	}

	/**
	 * Checks run in a fixed order: the contract checkbox first, then the address, then the loaded
	 * order amount, and only then the trade-password dialog. Each failing step shows a toast and
	 * stops. count is always 1, so every order is for a single item.
	 */
	private void submit(){
		// The seller message is trimmed, so whitespace-only input becomes "".
		message = mEtmessage.getText().toString().trim();
		count = 1;
		if(!mCheckBox.isChecked()){
			ToastUtils.openToast(BaseApplication.getApplication(), "请同意《乐助分期商品购买合同》");
		}else{
			if(TextUtils.isEmpty(message)){
				message = "";
			}
			if(mAddress == 0){
				ToastUtils.openToast(BaseApplication.getApplication(), "请先选择地址");
			}else if(mAmount == 0){
				ToastUtils.openToast(BaseApplication.getApplication(), "获取商品信息失败");
			}else {
				// The dialog is an inner class and reads mAmount, mAddress, message and count
				// straight from this fragment when it submits.
				CheckDialog checkDialog = new CheckDialog(getBaseActivity());
				checkDialog.show();
			}
		}
	}
	
/*
 * 	获取收货人信息
 */
	public class DefaultAddress extends AsyncTask<String, Void, String>{
		String token;
		String uid;
	
		/**
		 * Token and uid are read from preferences when the task is built, on the thread that
		 * builds it.
		 */
		public DefaultAddress(){
			this.token = SharePreferencesHelper.read(SubmitOrderFragment.this.getBaseActivity(),
					AppContants.TOKEN);
			this.uid = "" + SharePreferencesHelper.readLong(SubmitOrderFragment.this.getBaseActivity(), AppContants.UID);
		}

		@Override
		protected String doInBackground(String... Params) {			
			// Runs on a worker thread, making a blocking call that returns the raw JSON text, or
			// null.
			return LzfqApi.getInstance(getBaseActivity()).getDefaultAddress(mToken, mUid,String.valueOf(System.currentTimeMillis()));
	   }

	   @Override
	   protected void onPostExecute(String result) {
		      super.onPostExecute(result);
		      // A null result is treated as a network failure and shown as the connectivity toast.
		      if(result!=null){
		    	  JSONObject jsonObj= JsonTools.parseJson(result);
		    	  // optInt gives 0 when "code" is absent, so a reply without a code follows the
		    	  // success path.
		    	  int code = jsonObj.optInt("code");
		    	  if(code==0){
		    		  try {
		    			// getJSONObject and getString throw JSONException for missing keys; the
		    			// catch below turns that into a data-error toast.
		    			JSONObject data = jsonObj.getJSONObject("data");
		    			mAddress = data.getLong("id");
		    			String  consignee = data.getString("consignee");
		    			String province=data.getString("province");
		    			String city = data.getString("city");
		    			String area = data.getString("area");
		    			String street = data.getString("street");
		    			String address = data.getString("address");
		    			String tel=data.getString("tel");

		    			mTvConsignee.setText(BaseApplication.getApplication().getResources().
								getString(R.string.consignee) + " " + consignee + "  " + tel);
		    			if(street != null){
			    			mTvAddress.setText(BaseApplication.getApplication().getResources()
									.getString(R.string.delivery_address) + " " +
									province + " " + city + " " + area +
									" " + street + address);
		    			}else{
							mTvAddress.setText(BaseApplication.getApplication().
									getResources().getString(R.string.delivery_address) + " " +
									province + " " + city + " " + area + " " + address);
		    			}
					}catch (JSONException e) {
						ToastUtils.openToast(BaseApplication.getApplication(), "服务器数据异常");
						e.printStackTrace();
		    		 }
		    	   }else {
		    		   // For codes other than 0, ToastUtils.showResult shows the message tied to
		    		   // the code.
		    		   ToastUtils.showResult(BaseApplication.getApplication(), code);
		    	   }
		      }else {
		    	  ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
		     }
	 }

   }
	
	
/*
 * 	获取商品信息
 */
	public class GetGoodsInfo extends AsyncTask<String,Void,String>{

		String token;
		String uid;
		
		public GetGoodsInfo(){
			this.token = SharePreferencesHelper.read(SubmitOrderFragment.this.getBaseActivity(), AppContants.TOKEN);
			this.uid = "" + SharePreferencesHelper.readLong(SubmitOrderFragment.this.getBaseActivity(), AppContants.UID);
		}	

		@Override
		protected String doInBackground(String... Params) {
			// Blocking overload that takes the token and uid as extra arguments and returns raw
			// JSON.
			return LzfqApi.getInstance(getBaseActivity()).getOrderInfo(
					String.valueOf(System.currentTimeMillis()),
					mInstallmentId,
					token,
					uid
					);
	   }

	   @Override
	   protected void onPostExecute(String result) {
		      super.onPostExecute(result);
		      if(result!=null){
		    	  JSONObject jsonObj=JsonTools.parseJson(result);
		    	  int code=jsonObj.optInt("code");
		    	  if(code==0){
					try {
						JSONObject data = jsonObj.getJSONObject("data");
						
						String shopName=data.getString("shop_name");
						double singlePrice=data.getDouble("single_price");
						int period=data.getInt("period");
						
						mTvShopName.setText(shopName);
						mAddress = data.getLong("id");
						// Unlike the Volley path, this text has no "￥" prefix, e.g. "100.0*12".
						mTvPaymentDesc.setText(singlePrice+ "*" +period);
						mTvSinglePrice.setText(singlePrice + "");
						
					} catch (JSONException e) {
						ToastUtils.openToast(BaseApplication.getApplication(), "服务器数据异常");
						e.printStackTrace();
					}    		        
		    	    }else{
		    	    	ToastUtils.showResult(BaseApplication.getApplication(), code);
	                }
		      }else{
		    	  ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
		      }
	 }

}

	/**
	 * Inner dialog that shows the amount and available credit, takes a trade password and, once it
	 * is accepted, submits the order.
	 */
	public class CheckDialog extends Dialog implements View.OnClickListener,
			GridPasswordView.OnPasswordChangedListener {

		private GridPasswordView mGridPasswordView;

		private ImageView ivDismiss;

		private TextView mTvAvailBalance;

		public CheckDialog(Context context) {
			// The dialog's look comes from the style_with_space_dialog style.
			super(context, R.style.style_with_space_dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_check_trade_pwm);
			// Touches outside do not close it; the dismiss icon handled in onClick does.
			setCanceledOnTouchOutside(false);

			// initView must run before initData, because the getInformation reply writes to
			// mTvAvailBalance.
			initView();
			initData();
		}

		private void initView() {
			ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);
			mGridPasswordView = (GridPasswordView) findViewById(R.id.pswView);
			TextView tvRemainMoney= (TextView) findViewById(R.id.tv_remain_money);
			// Shows the full price, e.g. mAmount 1200.0 gives "￥1200.0".
			tvRemainMoney.setText("￥" + mAmount);
			mTvAvailBalance = (TextView)findViewById(R.id.tv_available_balance);

			ivDismiss.setOnClickListener(this);
			mGridPasswordView.setOnPasswordChangedListener(this);
		}

		private void initData() {
			getInformation();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_dismiss:
				dismiss();
				break;
			}
		}

		@Override
		public void onChanged(String psw) {

		}

		@Override
		public void onMaxLength(String psw) {
			// Called when every cell of the grid is filled; only then is the password sent to the
			// server.
			checkTradePwm(psw);
		}

		private void checkTradePwm(final String psw) {
			LzfqApi.getInstance(getBaseActivity()).checkTradePwm(
					mToken, mUid, String.valueOf(System.currentTimeMillis()),
					psw, "0", BaseJsonBean.class, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}, new Response.Listener<BaseJsonBean>() {
						@Override
						public void onResponse(BaseJsonBean response) {
							// Only code 0 stores the password, closes the dialog and places the
							// order; other codes leave the dialog open with what was typed.
							if (response.getCode() == 0) {
								mPsw = psw;
								CheckDialog.this.dismiss();
								submitOrder();
							}
						}
					});
		}

		/**
		 * mAmount is the full goods price from getOrderInfo, not the per-period amount; submit
		 * opens the dialog only once it has loaded.
		 */
		private void submitOrder() {
			// Sends the fields gathered earlier: mAddress from the address flow, mAmount from
			// order info, message and count from submit, and mPsw from the check above.
			LzfqApi.getInstance(getBaseActivity()).submitOrder(
					mToken, mUid, String.valueOf(System.currentTimeMillis()),
                    mInstallmentId, mAddress, mAmount,message, count, mPsw,
					BaseJsonBean.class, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A refusal comes as ParseError after its msg has been toasted.
							if (!(error instanceof ParseError)) {
								ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
							}
						}
					}, new Response.Listener<BaseJsonBean>() {
						@Override
						public void onResponse(BaseJsonBean response) {
							// Only code 0 reaches here; it counts as success and opens the orders
							// list.
							if (response.getCode() == 0) {
								ToastUtils.openToast(BaseApplication.getApplication(), "提交订单成功");
								ActivityUtils.startFragment(getBaseActivity(),MyOrdersFragment.class.getName(), null);
							}
						}
					});
		}

		private void getInformation() {
			// Uses the dialog's own context, unlike the other requests, which use the fragment's
			// activity.
			LzfqApi.getInstance(getContext()).getInformation(
					mToken,
					mUid,
					String.valueOf(System.currentTimeMillis()),
					BaseJsonBean.class,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}, new Response.Listener<BaseJsonBean>() {
						@Override
						public void onResponse(BaseJsonBean response) {
							if (response.getCode() == 0) {
								// For code 0 the available credit is shown, e.g. money 5000 gives
								// "可用额度:5000".
								mTvAvailBalance.setText("可用额度:" + response.getData().getMoney());
							}
						}
					});
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GETADDRESS:
			// Result code 1 means an address was picked. Any other result instead reloads the
			// default address from the server through getDefaultAddress.
			if (resultCode == 1){
				// Reads the latest sticky AddressEvent. It is not removed here, so it can be read
				// again later.
				AddressEvent event = EventBus.getDefault().getStickyEvent(AddressEvent.class);
				if (event != null){
					mAddressInfo = event.address;
					mAddress = mAddressInfo.getId();
					String  consignee = mAddressInfo.getConsignee();
					String province = mAddressInfo.getProvince();
					String city = mAddressInfo.getCity();
					String area = mAddressInfo.getArea();
					String street = mAddressInfo.getStreet();
					String address = mAddressInfo.getAddress();
					String tel = mAddressInfo.getTel();

					mTvConsignee.setText(BaseApplication.getApplication().getResources().
							getString(R.string.consignee) + " " + consignee + "  " + tel);
					// Same join rule as in getDefaultAddress: a non-null street goes in front of
					// the address with no space between them.
					if(street != null){
						mTvAddress.setText(BaseApplication.getApplication().getResources()
								.getString(R.string.delivery_address) + " " +
								province + " " + city + " " + area +
								" " + street + address);
					}else{
						mTvAddress.setText(BaseApplication.getApplication().
								getResources().getString(R.string.delivery_address) + " " +
								province + " " + city + " " + area + " " + address);
					}
				}
			}else {
				getDefaultAddress();
			}
			break;
		}
	}
}
