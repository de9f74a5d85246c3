/*
 * Gives fragments a shared base that logs each lifecycle callback under a tag built from the
 * instance hash code and class name. It reuses a root view that a subclass supplies and wires the
 * top navigation bar found in it. onCreateView does this work only when the subclass has set mView
 * before calling super: it finds header_nav, makes the left button hide the keyboard and go back,
 * and caches the title and button views that the TopNavigationListener methods update later.
 * replaceFragment swaps in child fragments made by the host BaseActivity's fragment factory and
 * throws under any other host.
 */
package com.synetia.lezhufenqi.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.listener.TopNavigationListener;
import com.synetia.lezhufenqi.utils.LogUtils;

public abstract class BaseFragment extends Fragment implements TopNavigationListener {
    protected LinearLayout mTitleBar;
    protected Button mBtnFilter;
    protected TextView mBtnRight;
    protected TextView mTvTitle;
    protected ImageButton mBtnLeft;
    protected TextView mTvMiddleTitle;
    protected View mHeaderView;
    protected View mView;
    /**
     * Set from getActivity() in onCreate; the cast throws if the host is not a BaseActivity.
     */
    protected BaseActivity mBaseActivity;
    protected LoadingPager mPager;


    /**
     * Used as the log tag, giving for example ">>>> HashCode 12345, Name MyFragment", so that
     * separate instances of one class can be told apart.
     */
    public String getName() {
        return String.format(">>>> HashCode %d, Name %s", hashCode(), this.getClass().getSimpleName());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(getName(), "onCreate");
        super.onCreate(savedInstanceState);
        mBaseActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(getName(), "onCreateView");
        // A non-null mView means the subclass inflated its own root before calling super;
        // otherwise the default Fragment view is returned and no header is wired.
        if (mView != null) {
            // A reused view may still sit in its old container, and adding a child that already
            // has a parent throws, so the view is detached first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            /* initialize top navigation bar */
            mHeaderView = mView.findViewById(R.id.header_nav);
            // If the layout has no header_nav, all header fields stay null and the guarded title
            // setters below do nothing.
            if (mHeaderView != null) {
                mHeaderView.setClickable(true);
                mHeaderView.findViewById(R.id.btn_left).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                hideSoftKeyBoard();
                                getActivity().onBackPressed();
                            }

                        });
                mTvTitle = ((TextView) mHeaderView.findViewById(R.id.tv_title));
                mTvMiddleTitle = (TextView) mHeaderView
                        .findViewById(R.id.tv_middle_title);

                mBtnLeft = ((ImageButton) mHeaderView.findViewById(R.id.btn_left));
                mBtnRight =  ((TextView) mHeaderView.findViewById(R.id.btn_right));
                mBtnFilter = (Button) mHeaderView.findViewById(R.id.btn_filter);

            }
            return mView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    protected BaseActivity getBaseActivity() {
        // Falls back to getActivity() while the cached host is still null, as it is before
        // onCreate.
        if (mBaseActivity == null)
            mBaseActivity = (BaseActivity) getActivity();
        return mBaseActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(getName(), "onViewCreated");
    }

    @Override
    public void onResume() {
        LogUtils.d(getName(), "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtils.d(getName(), "onStart");
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtils.d(getName(), "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d(getName()
                + " UserVisibleHint: %s" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(getName(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(getName(), "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        LogUtils.d(getName(), "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        LogUtils.d(getName(), "onPause");
        super.onPause();
    }

    @Override
    public void onDetach() {
        LogUtils.d(getName(), "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(getName(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(getName(), "onDestroy");
        super.onDestroy();
    }

    /**
     * Works on the child fragment manager, so resourceId must be a container inside this
     * fragment's own view.
     */
    protected Fragment replaceFragment(Class cls, Bundle bundle, int resourceId) {
        Fragment fragment = null;
        if (getActivity() instanceof BaseActivity) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fT = fm.beginTransaction();
            BaseActivity activity = (BaseActivity) getActivity();
            // If the factory returns null, nothing is replaced, an empty transaction is still
            // committed, and null is returned.
            fragment = (Fragment) activity.getFragmentFactory().getObject(cls, false);
            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // The tag is the class hash code as a string, so a later lookup by tag needs the
                // same Class object's hashCode.
                fT.replace(resourceId, fragment, String.valueOf(cls.hashCode()));
            }
            // commit is asynchronous, so the returned fragment may not be attached yet when this
            // method returns.
            fT.commit();
        } else {
            throw new RuntimeException(
                    "Fragment should be attach to BaseActivity");
        }
        return fragment;
    }

    @Override
    public void setNavigationTitle(String title) {
        if (mHeaderView != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void setMiddleTitle(String middleTitle) {
        if (mHeaderView != null) {
            mTvMiddleTitle.setText(middleTitle);
        }
    }

    public void setNavigationTitleColor(int color) {
        if (mHeaderView != null) {
            mTvTitle.setTextColor(color);
        }
    }

    public void setNavigationIcon(Drawable left, Drawable top, Drawable right,
                                  Drawable bottom) {
        if (mHeaderView != null) {
            // setCompoundDrawables uses each drawable's existing bounds, so callers must set
            // bounds on the drawables first.
            mTvTitle.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void showNavigation(boolean shown) {
        if (mHeaderView != null) {
            if (shown) {
                mHeaderView.setVisibility(View.VISIBLE);
            } else {
                mHeaderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRightButton(int resourceId, View.OnClickListener listener) {
        if (mBtnRight != null && resourceId != 0) {
            // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // nothing for a drawable without bounds; the drawable goes to the right of the text.
            Drawable drawable = getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mBtnRight.setCompoundDrawables(null, null, drawable, null);
            mBtnRight.setOnClickListener(listener);
        }
    }
  /* 左上角按钮可见*/
  public void showLeftButton(){
      // Unlike the title setters this has no header check, so call it only after onCreateView has
      // found the header; the same holds for the other show and hide methods.
      mBtnLeft.setVisibility(View.VISIBLE);
  }
    public void hideLeftButton(){
        mBtnLeft.setVisibility(View.GONE);
    }
    /* 右上角按钮可见*/
    @Override
    public void showRightButton(){
        mBtnRight.setVisibility(View.VISIBLE);
    }
    /* 右上角按钮不可见*/
    @Override
    public void hideRightButton(){
        mBtnRight.setVisibility(View.GONE);
    }

    private void hideSoftKeyBoard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getBaseActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a window token, which is taken from the focused view, so the call is
        // skipped when nothing has focus.
        if (imm.isActive()
                && getBaseActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getBaseActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
}
