/*
 * Shows a training course's title, organization and price, taken from the sticky SkillDetailEvent
 * at first inflation. If there is no event or no course in it, the fields keep the layout's text.
 * The title bar text comes from a string resource in onViewCreated.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetia.lezhufenqi.Event.SkillDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SkillTrainListBean;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 技能培训课程详情：显示 SkillTrainFragment 用粘性 SkillDetailEvent 传来的那门课。
 */
public class SkillDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_skill_detail, null);
            TextView tvTitle = (TextView) mView.findViewById(R.id.tv_skill_title);
            TextView tvOrganization = (TextView) mView.findViewById(R.id.tv_skill_organization);
            TextView tvPrice = (TextView) mView.findViewById(R.id.tv_skill_price);
            // getStickyEvent reads the event without removing it, so it stays available until
            // another SkillDetailEvent replaces it.
            SkillDetailEvent event = EventBus.getDefault().getStickyEvent(SkillDetailEvent.class);
            if (event != null && event.mSkill != null) {
                SkillTrainListBean.SkillTrainData.Skill skill = event.mSkill;
                tvTitle.setText(skill.getTitle());
                tvOrganization.setText(skill.getOrganization());
                // The escaped character is prefixed to the price as given, so a price of 1999
                // shows that character followed by 1999.
                tvPrice.setText("\uffe5" + skill.getPrice());
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(getString(R.string.skill_detail));
    }
}
