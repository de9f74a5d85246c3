/*
 * Settings screen that stores the push-news switch in shared preferences, logs the user out by
 * clearing the login flag, and checks for and installs app updates. A tap on the check-update row
 * asks the server for version data, and any non-null data opens a dialog offering the update.
 * Accepting it starts a background thread that saves the APK to external storage while a
 * horizontal progress dialog counts kilobytes. update then compares the archive's package name and
 * signatures with the installed app's, launching the system installer only on a match and deleting
 * the file otherwise. mVersionNo, mApkName and progressDialog carry state along this path.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.VersionBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.helper.SharePreferencesKeys;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.utils.UIUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.dialog.AlertDialog;
import com.synetia.lezhufenqi.view.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 用户设置界面
 */
public class SetUpFragment extends BaseFragment implements View.OnClickListener{
    /**消息推送切换*/
    private SwitchButton mSbPushNews;
    /**检查版本更新*/
    private TextView mTvCheckUpdate;
    /**
     * Only ever set to a fixed string in initData and shown in the check-update text; it is not
     * read from the installed package.
     */
    private String mAppVersionName;
    /**
     * Shared with the download thread, which updates progress and cancels the dialog from off the
     * UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Built from mVersionNo when a download starts; update reads it again to find the same file,
     * so both steps name the same path.
     */
    private String mApkName;
    /**
     * Set from the latest version response; a download started before any response would use null
     * here.
     */
    private String mVersionNo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the views looked up only once; later calls reuse mView, so
        // the view fields stay bound to that first inflation.
        if (mView==null){
            mView = inflater.inflate(R.layout.fragment_set_up,null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.set));
        // Runs on every view creation, so the switch is set from the stored push_news and the
        // version text rewritten even when mView is reused.
        initData();
        initListener();
    }
    private void initView() {
        mSbPushNews = (SwitchButton) mView.findViewById(R.id.switch_btn_push_new_news);
        mTvCheckUpdate = (TextView) mView.findViewById(R.id.tv_check_update_version);
    }
    private void initData() {
        mAppVersionName="1.0.0";
        // Defaults to true when nothing is stored, so push news shows as on at first run.
        mSbPushNews.toggleSwitch(SharePreferencesHelper.getBoolean(getBaseActivity(), SharePreferencesKeys.PUSH_NEWS, true));
        // The fixed version name is passed as the format argument of the check_update_version
        // string.
        mTvCheckUpdate.setText(StringUtils.getString(R.string.check_update_version,mAppVersionName));
    }
    private void initListener() {
        // Only the row gets a listener here; the switch's own id is handled in onClick but no
        // listener is registered on it in this class.
        mView.findViewById(R.id.btn_safe_exit).setOnClickListener(this);
        mView.findViewById(R.id.rl_push_news).setOnClickListener(this);
        mView.findViewById(R.id.rl_check_update_version).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_safe_exit:
                // Logging out only writes false to the login flag and goes back; no other stored
                // data is touched.
                SharePreferencesHelper.setBoolean(getBaseActivity(), AppContants.KEY_IS_LOGIN,false);
                getBaseActivity().onBackPressed();
                break;
            case R.id.rl_push_news:
            case R.id.switch_btn_push_new_news:
                // The negation of the current state is stored before the switch flips, so store
                // and switch agree afterwards: if isOpened is true, false is written and the
                // switch is then toggled to false.
                SharePreferencesHelper.write(getBaseActivity(),!mSbPushNews.isOpened(), SharePreferencesKeys.PUSH_NEWS);
                mSbPushNews.toggleSwitch(!mSbPushNews.isOpened());
                break;
            case R.id.rl_check_update_version:
                checkVersion();
                break;
        }
    }
    /**
     * 检查版本更新
     * */
    private void checkVersion() {
        int type = 1;
        LzfqApi.getInstance(getBaseActivity()).checkVersion(System.currentTimeMillis()+"",type, VersionBean.class, new Response.ErrorListener() {
            // Failures are ignored: no toast and no dialog are shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<VersionBean>() {
            @Override
            public void onResponse(final VersionBean versionBean) {
                // Non-null data is taken to mean a newer version exists; null data means the app
                // is current.
                if(versionBean.getData()!=null){
                    final String path = versionBean.getData().getUrl();
                    mVersionNo=versionBean.getData().getVersion_no();
                    String content = versionBean.getData().getContent();

                    noticeUpdate("有新版本",content,path);

                }else{
                    ToastUtils.openToast(BaseApplication.getApplication(),"当前已是最新版本");

                }

            }
        });

    }
    private void noticeUpdate(String title, String content, final String path) {
        final AlertDialog alert = new AlertDialog(getBaseActivity()).builder();
        alert.setTitle(title).setMsg(content)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Starts the download with the URL taken from the version response.
                        downFile(path);
                    }
                })
                .setNegativeButton("稍后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dissmiss();
                    }
                });
        // Not cancelable, so the user has to pick one of the two buttons.
        alert.setCancelable(false);
        alert.show();
    }
    void downFile(final String url){


        progressDialog  = new ProgressDialog(getBaseActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        // The two placeholders receive progress and max, which downLoadFile sets in kilobytes.
        progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        progressDialog.setProgress(0);
        // Not cancelable, so it stays up until the download thread cancels it on success or
        // failure.
        progressDialog.setCancelable(false);
        progressDialog.show();
        downLoadFile(url,progressDialog);

    }
    public void downLoadFile(final String url, ProgressDialog pDialog) {
        // Example: version_no "2.1" gives lezhumall_2.1.apk.
        mApkName="lezhumall_"+mVersionNo+".apk";
        progressDialog=pDialog;
        // Network and file I/O run on a new thread so the UI thread is not blocked.
        new Thread(){
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The byte length is cast to int and divided by 1024 for the bar's maximum;
                    // 5,242,880 bytes gives a max of 5120 kb. HttpEntity reports an unknown length
                    // as a negative number.
                    int length = (int) entity.getContentLength();
                    progressDialog.setMax(length/1024);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        // Saved in the root of external storage; an existing file of the same name
                        // is overwritten.
                        File file = new File(Environment.getExternalStorageDirectory(), mApkName);
                        fileOutputStream = new FileOutputStream(file);
                        // Reads up to 1 MiB at a time; progress is the running byte total divided
                        // by 1024, so after 3,000,000 bytes the bar shows 2929 kb.
                        byte[] buf = new byte[1024*1024];
                        int ch = -1;
                        int process = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            process += ch;
                            progressDialog.setProgress(process / 1024);
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    // Reached only after the whole body is written and the file closed; an
                    // exception skips installing, and its catch closes the dialog.
                    progressDialog.cancel();
                    update();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    // Both failure kinds close the dialog and show the same message.
                    UIUtils.showToastSafe("下载失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    UIUtils.showToastSafe("下载失败");
                }

            }

        }.start();
    }
    void update(){
        File apk = new File(Environment.getExternalStorageDirectory(), mApkName);
        // The installer is launched only when the downloaded archive has the same package name and
        // signature set as the running app.
        if (!isSignedLikeInstalledApp(apk)) {
            apk.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        // NEW_TASK makes the installer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pm = BaseApplication.getApplication().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed as a package, or that carries no signatures, fails the
        // check.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(BaseApplication.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both arrays must hold equal
            // signatures in the same order and of the same count.
            return installed.packageName.equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be found, the check fails and the file is
            // deleted.
            return false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
