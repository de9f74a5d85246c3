/*
 * Carries one skill training record in the public field mSkill.
 */
package com.synetia.lezhufenqi.Event;

import com.synetia.lezhufenqi.bean.SkillTrainListBean;

public class SkillDetailEvent {
    public SkillTrainListBean.SkillTrainData.Skill mSkill;

    public SkillDetailEvent(SkillTrainListBean.SkillTrainData.Skill skill) {
        mSkill = skill;
    }
}
