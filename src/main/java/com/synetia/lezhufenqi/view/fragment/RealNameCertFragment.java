/*
 * Collects real-name certification data: a name, an ID number, a gender and at least three
 * pictures. When the view is created, CertInfotask loads any stored certification, fills the
 * fields and shows the server pictures in a grid. Tapping the grid either opens a camera/album
 * popup or a gallery of newly picked images. Picked images live in the shared static list
 * Bimp.tempSelectBitmap, which clearPic and onDestroy empty. Submit fires two independent
 * requests, a picture upload and the certification itself, and the two success flags decide when
 * the host listener receives position 1.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.CertInfoBean;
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
import com.synetia.lezhufenqi.utils.JsonUtil;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.CertPicAdapter;
import com.synetia.lezhufenqi.view.adapter.GridAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameCertFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes that tell onActivityResult which screen is returning: album, gallery or
     * camera.
     */
    private static final int REQUEST_STATUS_PHOTO = 2;
    private static final int REQUEST_STATUS_GALLERY = 9;
    private static final String TAG = "RealNameCertFragment";
    private static final int TAKE_PICTURE = 4;
    private EditText mEtUserName;
    private RadioGroup mRgGender;
    private EditText mEtIdCard;
    /**
     * Holds 1 for male and 0 for female. It starts at 1 because initView checks the male button,
     * and onCheckedChanged keeps it in step.
     */
    private int mCertSex = 1;
    private MyGridView myGridView;
    private GridAdapter mGridAdapter;
    private int heightImge;
    /**
     * The files to upload are rebuilt from Bimp.tempSelectBitmap on every submit.
     */
    private ArrayList<File> mfileDatas=new ArrayList<>();
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private RadioButton mRbMale;
    private RadioButton mRbFemale;
    private CertPicAdapter mCertPicAdapter;
    private String mResult;
    /**
     * Set by the certification and upload callbacks; both callbacks read the two flags because the
     * responses can arrive in either order.
     */
    private Boolean mIsCertScuss=false;
    private Boolean mIsUpLoadScuss=false;
    /**
     * Pictures already stored on the server. The adapter holds this same list, so it is cleared
     * and refilled rather than replaced.
     */
    private List<CertInfoBean.CertInfo.CertPic> mCertPics=new ArrayList<>();

    /**
     * The host registers this to learn when the step has finished; it is only ever called with 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired once; after that, mView is reused whenever the fragment's
        // view is created again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_realname_cert1, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initView() {
        mEtUserName = (EditText) mView.findViewById(R.id.et_user_name);
        mEtIdCard = (EditText) mView.findViewById(R.id.et_id_card_num);
        mRgGender = (RadioGroup) mView.findViewById(R.id.rg_gender);
        mRgGender.setOnCheckedChangeListener(this);
        mRbMale = (RadioButton) mView.findViewById(R.id.rb_male);
        mRbMale.setChecked(true);
        mRbFemale = (RadioButton) mView.findViewById(R.id.rb_female);
        mView.findViewById(R.id.btn_next_step).setOnClickListener(this);
        myGridView = (MyGridView)mView. findViewById(R.id.mgv_pic);
        // The empty BitmapDrawable background, together with focusable and outside-touchable, lets
        // a tap outside the popup close it.
        pop = new PopupWindow(getBaseActivity());
        View view = getLayoutInflater(null).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // The popup's root, its three buttons and the submit button all go to onClick, which tells
        // them apart by view id.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button btAlbum = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btCancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(this);
        btCamera.setOnClickListener(this);
        btAlbum.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
        // Loads the stored certification off the UI thread; the fields and grid are filled in
        // onPostExecute.
        new CertInfotask().execute();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_male:
                mCertSex = 1;
                break;
            case R.id.rb_female:
                mCertSex = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // Checks run in order and each failure uses break to leave the switch, so nothing
                // is sent until every check passes.
                String cert_name = mEtUserName.getText().toString().trim();
                String cert_card = mEtIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(cert_name)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "请输入真实姓名");
                    break;
                }
                if (TextUtils.isEmpty(cert_card)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "请输入身份证号码");
                    break;
                }
                if(!StringUtils.isCard_id(cert_card)){
                    ToastUtils.openToast(BaseApplication.getApplication(), "身份证格式不正确");
                    break;
                }
                // Stored and newly picked pictures count together. For example, 2 on the server
                // plus 1 new makes 3, which passes, while 1 plus 1 does not.
                if(mCertPics.size()+Bimp.tempSelectBitmap.size()<3){
                    ToastUtils.openToast(BaseApplication.getApplication(), "图片张数不得少于三张");
                    break;
                }
                mfileDatas.clear();
                File file =null;
                for(int i=0;i<Bimp.tempSelectBitmap.size();i++) {
                    String realPath = Bimp.tempSelectBitmap.get(i).getImagePath();
                    file =new File(realPath);
                    mfileDatas.add(file);
                }
                // Keys are numbered from 0 in pick order: add_cert_pic0, add_cert_pic1, and so on.
                // With no new pictures the map stays empty.
                Map<String,File> fileMap=new HashMap<String, File>();
                for (int i = 0; i <mfileDatas.size(); i++) {
                    if (file!=null) {
                        fileMap.put("add_cert_pic" + i, mfileDatas.get(i));
                    }
                }
                String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
                String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
                // Both requests start back to back without waiting for each other. The timestamp,
                // token and uid are read fresh for each submit.
                LzfqApi.getInstance(getBaseActivity()).upLoadPic(System.currentTimeMillis() + "", token, uid, fileMap, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        mResult = responseInfo.result;
                        // The flag is set before the result is checked, so a null body still
                        // counts as uploaded, even though it skips the toast and the listener.
                        mIsUpLoadScuss=true;
                        if (mResult!=null){
                            ToastUtils.openToast(BaseApplication.getApplication(),"上传图片成功");
                            // The picked images are dropped and the photo activities closed once
                            // the upload returns, whether it succeeded or failed.
                            clearPic();
                            if (mIsUpLoadScuss&&mIsCertScuss) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(1);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LoggUtils.e(TAG, e);
                        clearPic();
                        // If the upload fails after certification has already succeeded, the host
                        // is still told to move on.
                        if (!mIsUpLoadScuss&&mIsCertScuss) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(1);
                            }
                        }
                        ToastUtils.openToast(BaseApplication.getApplication(),"上传图片失败");
                    }
                });
                LzfqApi.getInstance(getBaseActivity()).realNameCert(System.currentTimeMillis() + "", token, uid, cert_name, cert_card, mCertSex, UpdateCertBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<UpdateCertBean>() {
                    @Override
                    public void onResponse(UpdateCertBean certBean) {
                        // Only code 0 counts as success; any other code changes nothing here.
                        if (certBean.getCode() == 0) {
                            ToastUtils.openToast(BaseApplication.getApplication(),"实名认证成功");
                            clearPic();
                            // The flag is set after clearPic, and the listener fires here only if
                            // the upload callback has already set its own flag.
                            mIsCertScuss=true;
                            if (mIsUpLoadScuss&&mIsCertScuss) {
                                if(onItemClickListener!=null) {
                                    onItemClickListener.onItemClick(1);
                                }
                            }
                        }
                    }
                });
                break;
            // Tapping the popup's background area closes it, the same as Cancel.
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
                // AlbumActivity records the selection in Bimp.tempSelectBitmap. On return,
                // onActivityResult reads the count from there, not from the intent.
                startActivityForResult(intent, REQUEST_STATUS_PHOTO);
                getBaseActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    /**
     * Empties the shared selection, resets Bimp.max and finishes every activity registered in
     * PublicWay.activityList.
     */
    private void clearPic() {
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        for (int i = 0; i < PublicWay.activityList.size(); i++) {
            PublicWay.activityList.get(i).finish();
        }
    }

    private void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // No output file is passed, so the camera returns its picture as the "data" extra that
        // onActivityResult reads.
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the gallery request code fall through with no action; onResume refreshes
        // the adapter instead.
        switch (requestCode) {
            case REQUEST_STATUS_PHOTO:
                setGridViewHeight(Bimp.tempSelectBitmap.size());
                break;
            case TAKE_PICTURE:
                // no data when the camera was cancelled
                if (Bimp.tempSelectBitmap.size() < PublicWay.num && data != null && data.getExtras() != null) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // The bitmap is saved under a timestamp name. The resulting SDPATH + name +
                    // ".jpg" path is what submit later uploads.
                    FileUtils.saveBitmap(bm, fileName);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".jpg");
                    Bimp.tempSelectBitmap.add(takePhoto);
                    setGridViewHeight(Bimp.tempSelectBitmap.size());
                }
                break;
        }
    }

    /**
     * 设置GRIDVIEW的显示高度
     * @param size
     */
    public void setGridViewHeight(int size){
        // Sizes the grid by row count, with up to four cells per row. 0–3 items take one row, 4–7
        // take two rows plus 15, and 8 or more take three rows plus 20. For example, 5 items give
        // heightImge*2+15.
        int totalHeight=heightImge;
        if(size<4){
            totalHeight=heightImge;
        }else if (3<size&&size<8){
            totalHeight=heightImge*2+15;
        }else if (7<size){
            totalHeight=heightImge*3+20;
        }
        ViewGroup.LayoutParams params = myGridView.getLayoutParams();
        params.height = totalHeight;
        // The cast requires the grid's parent to use margin-based layout params; the margins are
        // set in pixels.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)params;
        mp.setMargins(10, 10, 10, 10);
        myGridView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid when returning from another screen, such as the gallery, that may
        // have changed the shared selection.
        if(mCertPicAdapter!=null){
            mCertPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared selection is cleared only inside this loop, so it stays filled when no photo
        // activities are registered.
        for (int i=0;i<PublicWay.activityList.size();i++) {
            if (null != PublicWay.activityList.get(i)) {
                System.out.println("ondestroy");
                Bimp.tempSelectBitmap.clear();
                Bimp.max = 0;
                PublicWay.activityList.get(i).finish();
            }
        }
    }

    /**
     * The token and uid fields are read when the task is built on the UI thread. doInBackground
     * makes a blocking call and returns the raw JSON string, or null.
     */
    public class CertInfotask extends AsyncTask<String, Void, String> {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";

        @Override
        protected String doInBackground(String... params) {
            return LzfqApi.getInstance(getBaseActivity()).getCertInfo(token, uid, System.currentTimeMillis() + "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result is treated as a network failure.
            if (s != null) {
                JSONObject jsonObj = JsonTools.parseJson(s);
                // optInt returns 0 when "code" is missing, so a body without a code is handled as
                // success.
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    JSONObject data;
                    try {
                        // getJSONObject, getString and getInt throw when a key is missing; the
                        // catch below reports this as bad server data.
                        data = jsonObj.getJSONObject("data");
                        String certName = data.getString("cert_name");
                        String certCard = data.getString("cert_card");
                        int sex = data.getInt("cert_sex");
                        mEtUserName.setText(certName);
                        mEtIdCard.setText(certCard);
                        // Any value other than 1 selects female, which triggers onCheckedChanged
                        // and sets mCertSex to 0.
                        if (sex == 1) {
                            mRbMale.setChecked(true);
                        } else {
                            mRbFemale.setChecked(true);
                        }
                        mCertPics.clear();
                        // cert_pic is read as a string and parsed into a list of CertPic objects.
                        mCertPics.addAll(JsonUtil.getEntityList(data.getString("cert_pic"), CertInfoBean.CertInfo.CertPic.class));
                        // The adapter is created once and keeps the same list, so a later load
                        // only needs notifyDataSetChanged.
                        if (mCertPicAdapter==null) {
                            mCertPicAdapter = new CertPicAdapter(getBaseActivity(), mCertPics);
                        }else{
                            mCertPicAdapter.notifyDataSetChanged();
                        }
                        myGridView.setAdapter(mCertPicAdapter);
                        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                                // Grid positions are laid out in order. Server pictures come
                                // first, then newly picked ones, then one add cell. With 2 stored
                                // and 1 new, positions 0–1 do nothing, 2 opens the gallery with ID
                                // 0 (the grid position less the server pictures), and 3 opens the
                                // picker popup.
                                if (position== mCertPics.size() + Bimp.tempSelectBitmap.size()) {
                                    ll_popup.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(), R.anim.activity_translate_in));
                                    pop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                                }else if (position >= mCertPics.size()&&position < mCertPics.size() + Bimp.tempSelectBitmap.size()) {
                                    Intent intent = new Intent(getBaseActivity(), GalleryActivity.class);
                                    // GalleryActivity receives the index within
                                    // Bimp.tempSelectBitmap, not the grid position.
                                    intent.putExtra("position", "1");
                                    intent.putExtra("ID", position - mCertPics.size());
                                    startActivityForResult(intent,REQUEST_STATUS_GALLERY);
                                }
                            }
                        });

                    } catch (JSONException e) {
                        ToastUtils.openToast(BaseApplication.getApplication(),"服务器数据异常");
                        e.printStackTrace();
                    }
                } else {
                    // Non-zero codes are passed to ToastUtils.showResult to pick the message
                    // shown.
                    ToastUtils.showResult(BaseApplication.getApplication(), code);
                }
            } else {
                ToastUtils.openToast(BaseApplication.getApplication(),"网络不给力，请检查网络连接");
            }
        }
    }
}
