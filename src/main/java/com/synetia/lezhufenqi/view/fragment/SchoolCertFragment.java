/*
 * Collects and submits a student's school certification. When the view is created it fetches the
 * saved certificate and fills in the degree label, school, faculty, major and dormitory fields and
 * the grid of pictures already on the server. Tapping the grid's add cell opens a bottom popup for
 * the camera or the album. New picks are kept in the static Bimp.tempSelectBitmap list, and both
 * the grid's click bands and the picture count read that list together with mSecuritytPics. The
 * next button checks the fields and then sends the local pictures and the text fields as two
 * separate requests; the host is told through OnSchoolItemClickListener only after both succeed.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.CertInfoBean;
import com.synetia.lezhufenqi.bean.CertInfoBean.CertInfo.SecurityPic;
import com.synetia.lezhufenqi.bean.UpdateCertBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.photo.activity.AlbumActivity;
import com.synetia.lezhufenqi.photo.activity.GalleryActivity;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.photo.util.FileUtils;
import com.synetia.lezhufenqi.photo.util.ImageItem;
import com.synetia.lezhufenqi.photo.util.PublicWay;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.JsonUtil;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.GridAdapter;
import com.synetia.lezhufenqi.view.adapter.SecurityPicAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.dialog.SelectDegreeDialog;
import com.synetia.lezhufenqi.view.dialog.SelectDegreeDialog.DialogOnClickListener;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCertFragment extends BaseFragment implements OnClickListener,DialogOnClickListener{

	/**
	 * Height of one grid row; setGridViewHeight multiplies it by the number of rows.
	 */
	private int heightImge;
	/**
	 * Request codes that onActivityResult switches on: album picker, gallery preview, camera
	 * capture, and GETRESULT for the institute picker fragment.
	 */
	private static final int REQUEST_STATUS_PHOTO = 2;
	private static final int REQUEST_STATUS_GALLERY = 9;
	private static final int TAKE_PICTURE = 0x000004;
	private static final int GETRESULT = 1;
	/**
	 * Degree code from 1 to 4, in the same order as the degrees list. It comes from the server or
	 * from the dialog as position + 1, and is sent with SchoolCert.
	 */
	private int security_education;
	/**
	 * School id sent with SchoolCert. It is taken from the server response or from the institute
	 * picker's "id" extra.
	 */
	private int security_school;
	private TextView mTvInstituteName,mTvDegree;
	private SelectDegreeDialog mSelectDegreeDialog;
	private EditText mEtDormitory,mEtFaculty,mEtMajor;
	/**
	 * Degree labels, filled on the first chooseDegree call so that opening the dialog again does
	 * not add them twice.
	 */
	private ArrayList<String> degrees=new ArrayList<String>();
	private GridAdapter mGridAdapter;
	private LinearLayout ll_popup;
	private PopupWindow pop=null;
	private MyGridView myGridView;
	/**
	 * Files for the local picks, rebuilt from Bimp.tempSelectBitmap on each submit.
	 */
	private ArrayList<File> mfileDatas=new ArrayList<File>();
	private String mResult;
	/**
	 * Set to true by the certification callback; the upload callback sets mIsUploadScuss.
	 * Whichever request finishes second sees both flags set and notifies the host.
	 */
	private Boolean mIsCertScuss=false;
	private Boolean mIsUploadScuss=false;
	private SecurityPicAdapter mSecurityPicAdapter;
	private List<SecurityPic> mSecuritytPics=new ArrayList<SecurityPic>();

	/**
	 * Receives 2 once both the upload and the certification request have succeeded.
	 */
	private OnSchoolItemClickListener onItemClickListener;
	public void setOnSchoolItemClickListener(OnSchoolItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and bound only once and then reused, so every field keeps pointing
		// at the same widgets when the view is created again.
		if(mView==null){
			mView = inflater.inflate(R.layout.fragment_school_cert, null);
			initView();
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on every view creation, so the certificate is fetched again and the grid listener
		// is set again each time.
		getCertInfo();
		initListener();
	}
	private void initListener(){
		myGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Grid positions are read in three bands: server pictures first (no action), then
				// local picks, then the add cell at their combined count. With 2 server pictures
				// and 1 pick, position 2 opens the gallery with ID 0 and position 3 shows the
				// popup.
				if (position == mSecuritytPics.size()+Bimp.tempSelectBitmap.size()) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(),R.anim.activity_translate_in));
					pop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
				} else if(position >= mSecuritytPics.size()&&position < mSecuritytPics.size()+Bimp.tempSelectBitmap.size()){
					Intent intent = new Intent(getBaseActivity(), GalleryActivity.class);
					intent.putExtra("position", "1");
					// The server pictures come first, so the index into Bimp.tempSelectBitmap is
					// the grid position less their count.
					intent.putExtra("ID", position - mSecuritytPics.size());
					startActivityForResult(intent,REQUEST_STATUS_GALLERY);
				}
			}
		});
	}

	private void getCertInfo(){
		String token= SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
		String uid=""+SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);
		// A timestamp goes first, followed by uid and token. The error listener is empty, so a
		// failed fetch leaves the form as it was.
		LzfqApi.getInstance(getBaseActivity()).getCertInfo(String.valueOf(System.currentTimeMillis()), uid, token, CertInfoBean.class, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, new Listener<CertInfoBean>() {
			@Override
			public void onResponse(CertInfoBean response) {
				if(response.getData()!=null){
					security_education = response.getData().getSecurity_education();
					// Maps codes 1 to 4 to the same labels, in the same order, that chooseDegree
					// offers. Any other code leaves the label unchanged.
					switch (security_education){
						case 1:
							mTvDegree.setText("高中及以下");
							break;
						case 2:
							mTvDegree.setText("专科");
							break;
						case 3:
							mTvDegree.setText("本科");
							break;
						case 4:
							mTvDegree.setText("硕士及以上");
							break;
					}
					// The school name is only shown; the id is kept separately because that is
					// what the submit sends.
					String school = response.getData().getSecurity_school();
					security_school=response.getData().getSecurity_school_id();
					String faculty = response.getData().getSecurity_college();
					String major = response.getData().getSecurity_major();
					String dormitory = response.getData().getSecurity_address();
					// The adapter is built only on the first response. mSecuritytPics is refilled in
					// place, so the adapter, the click bands and the three-picture check all read it.
					mSecuritytPics.clear();
					mSecuritytPics.addAll(response.getData().getSecurity_pic());
					mTvInstituteName.setText(school);
					mEtFaculty.setText(faculty);
					mEtMajor.setText(major);
					mEtDormitory.setText(dormitory);
					if(mSecurityPicAdapter==null){
						mSecurityPicAdapter = new SecurityPicAdapter(getBaseActivity(), mSecuritytPics);
					}
					myGridView.setAdapter(mSecurityPicAdapter);
				}
			}
		});
	}

	/**
	 * Binds the form views and builds the bottom popup with camera, album and cancel buttons, all
	 * routed to onClick.
	 */
	private void initView(){
		mView.findViewById(R.id.btn_next_step).setOnClickListener(this);
		mTvInstituteName=(TextView) mView.findViewById(R.id.tv_institute_name);
		mTvDegree=(TextView) mView.findViewById(R.id.tv_degree_name);
		mEtFaculty=(EditText) mView.findViewById(R.id.et_faculty);
		mEtMajor=(EditText) mView.findViewById(R.id.et_major);
		mEtDormitory=(EditText) mView.findViewById(R.id.et_dormitory_address);
		mTvDegree.setOnClickListener(this);
		mTvInstituteName.setOnClickListener(this);
		myGridView = (MyGridView)mView.findViewById(R.id.mgv_pic);
		pop=new PopupWindow(getBaseActivity());
		View view=getLayoutInflater(null).inflate(R.layout.item_popupwindows, null);
		ll_popup=(LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// Giving the popup a background, together with focusable and outside-touchable, lets a
		// touch outside it close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button btCamera = (Button) view .findViewById(R.id.item_popupwindows_camera);
		Button btAlbum = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button btCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// A tap on the popup's root layout also dismisses it, just like cancel.
		parent.setOnClickListener(this);
		btCamera.setOnClickListener(this);
		btAlbum.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each popup action dismisses the popup and clears the slide-in animation that the grid
		// click started.
		switch (v.getId()){
			case R.id.btn_next_step:
				gotoNext();
				break;
			case R.id.tv_degree_name:
				chooseDegree();
				break;
			case R.id.tv_institute_name:
				// The chosen school comes back to onActivityResult under GETRESULT.
				ActivityUtils.startFragmentForResult(this, SelectInstituteProvinceFragment.class.getName(),null,GETRESULT);
				break;
			case R.id.parent:
				pop.dismiss();
				ll_popup.clearAnimation();
				break;
			case R.id.item_popupwindows_camera:
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
				break;
			case R.id.item_popupwindows_Photo:
				Intent intent = new Intent(getBaseActivity(), AlbumActivity.class);
				startActivityForResult(intent,REQUEST_STATUS_PHOTO);
				// Sets the slide transition for the album screen just opened.
				getBaseActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
				break;
			case R.id.item_popupwindows_cancel:
				pop.dismiss();
				ll_popup.clearAnimation();
				break;

			default:
				break;
		}
	}

	/**
	 * Checks the fields in a fixed order, shows a toast for the first failure and stops there. If
	 * every check passes, it fires both submit requests.
	 */
	private void gotoNext(){
		String degree=mTvDegree.getText().toString().trim();
		String institute=mTvInstituteName.getText().toString().trim();
		String faculty=mEtFaculty.getText().toString().trim();
		String major=mEtMajor.getText().toString().trim();
		String dormitory=mEtDormitory.getText().toString().trim();
		if(TextUtils.isEmpty(degree)){
			ToastUtils.openToast(BaseApplication.getApplication(), "请选择学历");
		}else if(TextUtils.isEmpty(institute)) {
			ToastUtils.openToast(BaseApplication.getApplication(), "请选择院校");
		}else if(TextUtils.isEmpty(faculty)){
			ToastUtils.openToast(BaseApplication.getApplication(), "院校不能为空");
		}else if(TextUtils.isEmpty(major)){
			ToastUtils.openToast(BaseApplication.getApplication(), "请填写专业");
		}else if(TextUtils.isEmpty(dormitory)){
			ToastUtils.openToast(BaseApplication.getApplication(), "请输入宿舍地址");
		}else if(mSecuritytPics.size()+Bimp.tempSelectBitmap.size()<3){
			ToastUtils.openToast(BaseApplication.getApplication(), "图片张数不得少于3张");
		}else{
			mfileDatas.clear();
			File file= null;
			// Turns each local pick into a File from its stored image path.
			for(int i=0;i<Bimp.tempSelectBitmap.size();i++){
				String imagePath=Bimp.tempSelectBitmap.get(i).getImagePath();
				file=new File(imagePath);
				mfileDatas.add(file);
			}

			Map<String, File> fileMap = new HashMap<String, File>();
			for(int i = 0; i < mfileDatas.size(); i++){
				// file holds the last path from the loop, so it is non-null whenever there is at
				// least one entry. Keys run add_security_pic0, add_security_pic1 and so on. With
				// no local picks the map is empty and the upload is still sent.
				if (file!=null) {
					fileMap.put("add_security_pic" + i, mfileDatas.get(i));
				}
			}
			String token= SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
			String uid=""+SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);
			// The upload and SchoolCert are started together without any ordering; neither waits
			// for the other.
			LzfqApi.getInstance(getBaseActivity()).upLoadPic(String.valueOf(System.currentTimeMillis()), token, uid, fileMap, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The upload flag is set on any success. Clearing the picks and notifying the
					// host happen only when the response body is non-null.
					mResult = responseInfo.result;
					mIsUploadScuss=true;
					if (mResult!=null){
						clearPic();
						if(mIsUploadScuss&&mIsCertScuss&&onItemClickListener!=null){
							onItemClickListener.onSchoolItemClick(2);
						}
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					// A failed upload clears the local picks but does not set the upload flag.
					clearPic();
				}
			});

			LzfqApi.getInstance(getBaseActivity()).SchoolCert(String.valueOf(System.currentTimeMillis()),token,uid,
					security_school,security_education,faculty,major,dormitory,UpdateCertBean.class,new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							clearPic();
						}
					},new Listener<UpdateCertBean>() {
						@Override
						public void onResponse(UpdateCertBean response) {
							// Only code 0 counts as success. Any other code leaves the flag and
							// the local picks untouched.
							if(response.getCode()==0){
								clearPic();
								mIsCertScuss=true;
								if(mIsUploadScuss&&mIsCertScuss&&onItemClickListener!=null){
									onItemClickListener.onSchoolItemClick(2);
								}
							}
						}
					});


		}

	}

	/**
	 * No output URI is given to the camera, so the result carries only the small bitmap in the
	 * "data" extra, which TAKE_PICTURE reads.
	 */
	private void photo(){
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	private void chooseDegree(){
		if(degrees.size()==0){
			degrees.add("高中及以下");
			degrees.add("专科");
			degrees.add("本科");
			degrees.add("硕士及以上");
		}
		// A new dialog is built on every call. Its callback is the no-argument onClick below.
		mSelectDegreeDialog = new SelectDegreeDialog(getBaseActivity(), degrees);
		mSelectDegreeDialog.show();
		mSelectDegreeDialog.setOnDialogClickListener(this);
	}
	
	@Override
	public void onClick() {
		// The position is 0-based and the code is 1-based: picking "本科" at index 2 stores 3, which
		// matches case 3 in getCertInfo.
		int position=mSelectDegreeDialog.getSelectedPosition();
		String degreeName=degrees.get(position);
		security_education = position+1;
		mTvDegree.setText(degreeName);
	}

	/**
	 * Empties the shared selection, resets Bimp.max and finishes every activity listed in
	 * PublicWay.activityList.
	 */
	private void clearPic(){
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
		for (int j=0;j<PublicWay.activityList.size();j++) {
			PublicWay.activityList.get(j).finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GETRESULT:
			// The picker reports a choice with result code 1 and the extras "schoolName" and "id";
			// any other code is ignored.
			if(resultCode==1){
				Bundle bundle=data.getExtras();
				String schoolName=bundle.getString("schoolName");
				security_school=bundle.getInt("id");
				mTvInstituteName.setText(schoolName);
			}
			break;
		case REQUEST_STATUS_PHOTO:
			// Only the grid height is recomputed here, from the current size of
			// Bimp.tempSelectBitmap.
			setGridViewHeight(Bimp.tempSelectBitmap.size());
			break;
		case TAKE_PICTURE:// 打开相机
			// A capture is kept only if extras are present and fewer than PublicWay.num pictures
			// are selected. The file is named after the current milliseconds, and the recorded
			// path is FileUtils.SDPATH plus that name plus ".jpg", which gotoNext later opens for
			// upload.
			if (data != null && data.getExtras() != null && Bimp.tempSelectBitmap.size() < PublicWay.num) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH+fileName+".jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
				setGridViewHeight(Bimp.tempSelectBitmap.size());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counts of 0 to 3 give one row, 4 to 7 give two rows plus 15, and 8 or more give three rows
	 * plus 20. For example, size 5 gives heightImge * 2 + 15.
	 */
	public void setGridViewHeight(int size){
		int totalHeight=heightImge;
		if (size<4) {
			totalHeight=heightImge;
		}else if (3<size&&size<8) {
			totalHeight=heightImge*2+15;
		}else if (7<size) {
			totalHeight=heightImge*3+20;
		}
		ViewGroup.LayoutParams params= myGridView.getLayoutParams();
		params.height=totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		myGridView.setLayoutParams(params);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the server-picture adapter on return from the album or gallery screens.
		if (mSecurityPicAdapter!=null){
			mSecurityPicAdapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared selection is cleared only inside the loop, so it happens only when a non-null
		// activity is registered. Each registered activity is finished.
		for (int i=0;i<PublicWay.activityList.size();i++) {
			if (PublicWay.activityList.get(i)!=null) {
				Bimp.tempSelectBitmap.clear();
				Bimp.max=0;
				PublicWay.activityList.get(i).finish();	
			}
		}
	}

	/**
	 * Callback to the host; the only value sent in this code is 2.
	 */
	public interface OnSchoolItemClickListener{
		void onSchoolItemClick(int position);
	}

	/**
	 * Fetches the certificate as raw JSON on a background thread and fills the form the same way
	 * getCertInfo does. The token and uid are read when the task is constructed.
	 */
	public class SchoolCertTask extends AsyncTask<String, Void, String> {
		String token= SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
		String uid=""+SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);

		@Override
		protected String doInBackground(String... params) {
			return LzfqApi.getInstance(getBaseActivity()).getCertInfo(token, uid, String.valueOf(System.currentTimeMillis()));
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null body is treated as a network failure and shown as a toast.
			if (result!=null) {
				JSONObject jsonObj=JsonTools.parseJson(result);
				// optInt returns 0 when "code" is missing, so a response without a code follows
				// the success path.
				int code=jsonObj.optInt("code");
				if (code==0) {
					try {
						// Each get call throws JSONException when its key is missing, which ends
						// in the server-data error toast.
						JSONObject data=jsonObj.getJSONObject("data");
						security_education=data.getInt("security_education");
						switch (security_education){
						case 1:
							mTvDegree.setText("高中及以下");
							break;
						case 2:
							mTvDegree.setText("专科");
							break;
						case 3:
							mTvDegree.setText("本科");
							break;
						case 4:
							mTvDegree.setText("硕士及以上");
							break;
						}
						String school=data.getString("security_school");
						security_school=data.getInt("security_school_id");
						String faculty=data.getString("security_college");
						String major=data.getString("security_major");
						String dormitory=data.getString("security_address");
						mTvInstituteName.setText(school);
						mEtFaculty.setText(faculty);
						mEtMajor.setText(major);
						mEtDormitory.setText(dormitory);
						// The picture array is read as text and turned into SecurityPic objects by
						// JsonUtil.getEntityList, and the result is assigned to the field as a new
						// list.
						mSecuritytPics = JsonUtil.getEntityList(data.getString("security_pic"),SecurityPic.class);
						if(mSecurityPicAdapter==null){
							mSecurityPicAdapter = new SecurityPicAdapter(getBaseActivity(), mSecuritytPics);
						}
						myGridView.setAdapter(mSecurityPicAdapter);
						// Uses the same three click bands as initListener.
						myGridView.setOnItemClickListener(new OnItemClickListener() {
						
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								if (position == mSecuritytPics.size()+Bimp.tempSelectBitmap.size()) {
					            	ll_popup.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(),R.anim.activity_translate_in));  
									pop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
					            } else if(position >= mSecuritytPics.size()&&position < mSecuritytPics.size()+Bimp.tempSelectBitmap.size()){						
									Intent intent = new Intent(getBaseActivity(), GalleryActivity.class);
									intent.putExtra("position", "1");
									intent.putExtra("ID", position - mSecuritytPics.size());
									startActivityForResult(intent,REQUEST_STATUS_GALLERY);
					            }
							}
						});
					} catch (JSONException e) {
						ToastUtils.openToast(BaseApplication.getApplication(), "服务器数据异常");
						e.printStackTrace();
					}
				}else{
					// A non-zero code is handed to ToastUtils.showResult to show a message.
					ToastUtils.showResult(BaseApplication.getApplication(), code);
				}
			}else{
				ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
			}
		}
	}
}
