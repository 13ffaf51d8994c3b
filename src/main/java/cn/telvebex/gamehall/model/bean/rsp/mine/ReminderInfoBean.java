/*
 * Response whose payload is a list of reminder entries. Each entry has a red-point flag, text, a
 * type, a share id and a url, all reached through getters and setters.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class ReminderInfoBean extends BaseRspBean<List<ReminderInfoBean.ResultData>> {
   /**
    * As a non-static inner class, each entry needs an enclosing ReminderInfoBean instance to be
    * created.
    */
   public class ResultData {
       /**
        * The red-point flag starts at 1, unlike TaskHintBean, where it starts at -1, so an entry
        * whose value is never set reads as 1.
        */
       private int redPoint=1;
       private String reminder;
       /**
        * Both int fields read 0 until a value is assigned.
        */
       private int reminderType;
       private int shareId;
       private String url;

       public int getRedPoint() {
           return redPoint;
       }

       public String getReminder() {
           return reminder;
       }

       public int getReminderType() {
           return reminderType;
       }

       public int getShareId() {
           return shareId;
       }

       public String getUrl() {
           return url;
       }

       public void setRedPoint(int redPoint) {
           this.redPoint = redPoint;
       }

       public void setReminder(String reminder) {
           this.reminder = reminder;
       }

       public void setReminderType(int reminderType) {
           this.reminderType = reminderType;
       }

       public void setShareId(int shareId) {
           this.shareId = shareId;
       }

       public void setUrl(String url) {
           this.url = url;
       }
   }
}
