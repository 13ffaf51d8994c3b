/*
 * Response whose payload holds a red-point flag, reminder text and a reminder id, all accessed
 * through getters and setters.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class TaskHintBean extends BaseRspBean<TaskHintBean.ResultDataBean> {
    public static class ResultDataBean {
        /**
         * The flag starts at -1, so a value that is never set stays apart from 0 and 1;
         * ReminderInfoBean uses 1 as its starting value instead.
         */
        private int redPoint=-1;
        private String reminder;
        /**
         * This id is a String, the same type as HintReadBean.reminderId.
         */
        private String reminderId;

        public int getRedPoint() {
            return redPoint;
        }

        public String getReminder() {
            return reminder;
        }

        public String getReminderId() {
            return reminderId;
        }

        public void setRedPoint(int redPoint) {
            this.redPoint = redPoint;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public void setReminderId(String reminderId) {
            this.reminderId = reminderId;
        }
    }
}
