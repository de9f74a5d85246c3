/*
 * Holds the skill-training courses, each with a title, the offering organization and a price,
 * under a result code and a data object.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 技能培训课程 api/skill/list data : {"skill":[{"title":"…","organization":"…","price":…}]}
 */
public class SkillTrainListBean {
    private int code;
    private SkillTrainData data;

    public int getCode() {
        return code;
    }

    public SkillTrainData getData() {
        return data;
    }

    public static class SkillTrainData {
        private ArrayList<Skill> skill;

        public ArrayList<Skill> getSkill() {
            return skill;
        }

        public static class Skill {
            private String title;
            private String organization;
            /**
             * A double, so it holds fractions but not exact decimal cents; format it before
             * display to avoid long float tails.
             */
            private double price;

            public String getTitle() {
                return title;
            }

            public String getOrganization() {
                return organization;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
