/*
 * Drives a countdown shown in one TextView: each tick rewrites the text as the formatted remaining
 * time plus a fixed suffix, styled in alternating spans, and finishing replaces it with an ended
 * message.
 */
package com.synetia.lezhufenqi.view.dialog;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.DateUtils;

public class NewTimeCount extends CountDownTimer {
	
	/**
	 * Receives every text update for the whole life of the timer.
	 */
	private TextView checking;//显示倒计时的控件
	
	/**
	 * 参数 millisInFuture为计时的总时间，countDownInterval为每一次计时停顿的时间 
	 * @param millisInFuture
	 * @param countDownInterval
	 * @param checking
	 */
	public NewTimeCount(long millisInFuture, long countDownInterval,TextView checking) {
		super(millisInFuture, countDownInterval);
		this.checking=checking;

	}


	@Override
	public void onFinish() {//倒计时完毕的方法
		checking.setText("活动已结束");
	}

	@Override
	public void onTick(long millisUntilFinished) {//每个计时间隔调用一次这个方法
		String dueTime = DateUtils.FormatMiss(millisUntilFinished);
		
		// The span ranges below use fixed character positions in this text. With the
		// four-character suffix, dueTime must be at least seven characters long, or the setSpan
		// call for range 7-11 throws.
		SpannableString spannable=new SpannableString(dueTime+"后结束 ");
		// Styles alternate timeText0 and timeText1 over the ranges 0-1, 1-2, 2-4, 4-5, 5-7 and
		// 7-11, with each end exclusive. If dueTime is exactly seven characters, the last span
		// covers just the suffix "后结束 ".
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText0), 0, 1,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText1), 1, 2,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText0), 2, 4,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText1), 4, 5,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText0), 5, 7,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TextAppearanceSpan(BaseApplication.getApplication(), R.style.timeText1), 7, 11,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		checking.setText(spannable);
	}

}
