/*
 * Groups a live schedule by day: each ProgramBean is a day named by a "yyyy年MM月dd日" string and
 * holds ContentBean entries. ProgramBean's getters turn that name into 明天, 今天, 昨天 or a short MM.dd
 * label, test whether it is today, and derive a VIP flag from the day of month. Each date rule
 * reads the device clock and default time zone on every call. A name that does not parse prints a
 * stack trace and falls back to the stored name or flag.
 */
package com.valrerex.foundation.data.live;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveDetailData {

    /**
     * Null until setProgram runs; the list is stored as given.
     */
    private List<ProgramBean> program;


    public List<ProgramBean> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramBean> program) {
        this.program = program;
    }

    public static class ProgramBean {

        private String programName;
        private String programValue;
        private List<ContentBean> content;
        //是否是VIP节目
        private boolean isVipProgram;

        /**
         * Returns a derived label, not the field; getOriginalProgramName gives the raw value.
         */
        public String getProgramName() {
            // Default result: if parsing fails, the raw name comes back unchanged.
            String programName = this.programName;
            // Fresh formatter instances on each call, so no SimpleDateFormat state is shared
            // between calls.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat format2 = new SimpleDateFormat("MM.dd");

            Date date = null;
            try {
                // Parsing reads a leading date and ignores any text after it; a null or unmatched
                // name throws and is caught below.
                date = format.parse(this.programName);

                // The whole days between the two dates are counted, today's minus the name's. For
                // example, today the 10th and a name for the 11th gives -1, so 明天.
                switch ((int) Math.round((format.parse(format.format(new Date(System.currentTimeMillis()))).getTime() - date.getTime()) / 86400000.0)){
                    // Today is formatted and parsed back to drop the time of day, so both sides
                    // are midnight. Rounding keeps a 23- or 25-hour day at one: 82800000 /
                    // 86400000 = 0.96, which rounds to 1.
                    case -1:
                        programName = "明天";
                        break;
                    case 0:
                        programName = "今天";
                        break;
                    case 1:
                        programName = "昨天 ";
                        break;
                    default:
                        // Any other distance, such as 2 days either way, shows month and day, for
                        // example 03.05.
                        programName = format2.format(date);
                        break;
                }

            } catch (Exception e) {
                // Only the stack trace is printed; the method still returns the raw name.
                e.printStackTrace();
            }

            return programName;
        }

        /**
         * True only when the name's full date equals today's. A name that
         * does not parse gives false.
         */
        public boolean isToday(){
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            try{
                Date date = format.parse(programName);
                // Comparing the formatted strings ignores time of day and any text after the date
                // in the name.
                if(format.format(new Date(System.currentTimeMillis())).equals(format.format(date))){
                    return true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Gives the stored name, since getProgramName returns a derived label.
         */
        public String getOriginalProgramName(){
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getProgramValue() {
            return programValue;
        }

        public void setProgramValue(String programValue) {
            this.programValue = programValue;
        }

        /**
         * Derived VIP flag: true when today's day of month minus the name's day of month is more
         * than 2, otherwise the stored flag. Only the two-digit day numbers are subtracted.
         */
        public boolean isVipProgram() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat format1 = new SimpleDateFormat("dd");
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
            try {
                Date date = format.parse(programName);
                // For example, today the 10th and a name for the 7th gives 10 - 7 = 3, so true; a
                // name for the 8th gives 2, so the stored flag is used.
                if(Integer.parseInt(format1.format(new Date(System.currentTimeMillis()))) - Integer.parseInt(format1.format(date)) > 2){
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached when the name does not parse or the day difference is 2 or less.
            return isVipProgram;
        }

        /**
         * Sets only the fallback; isVipProgram can still return true from the date rule whatever
         * this value is.
         */
        public void setVipProgram(boolean vipProgram) {
            isVipProgram = vipProgram;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One scheduled item in a day: ids, name, hour strings, poster, status, millisecond start
         * time, end time, a VIP flag and display dates set by the caller.
         */
        public static class ContentBean {

            private String    contName;
            private String    contId;
            private String    pID;
            private String    sequence;
            private String    startHours;
            private String    endHours;
            private String    pic;//海报
            private int       status;
            private long      startTime; // 这里的时间单位为毫秒
            private long      endTime;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getContId() {
                return contId;
            }

            public void setContId(String contId) {
                this.contId = contId;
            }

            public String getContName() {
                return contName;
            }

            public void setContName(String contName) {
                this.contName = contName;
            }

            public String getEndHours() {
                return endHours;
            }

            public void setEndHours(String endHours) {
                this.endHours = endHours;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getPID() {
                return pID;
            }

            public void setPID(String pID) {
                this.pID = pID;
            }

            public String getStartHours() {
                return startHours;
            }

            public void setStartHours(String startHours) {
                this.startHours = startHours;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSequence() {
                return sequence;
            }

            public void setSequence(String sequence) {
                this.sequence = sequence;
            }

            /**
             * Reads isVipContent, declared below the accessors; it is false until set.
             */
            public boolean isVipContent() {
                return isVipContent;
            }

            public void setVipContent(boolean vipContent) {
                isVipContent = vipContent;
            }

            private boolean isVipContent;

            //显示用的日期，格式"yyyy年MM月dd日"
            private String date;
            //显示用的日期，格式"MM.dd"
            private String shortDate;

            /**
             * date and shortDate are plain stored strings; nothing in this class derives them from
             * startTime or checks their format.
             */
            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getShortDate() {
                return shortDate;
            }

            public void setShortDate(String shortDate) {
                this.shortDate = shortDate;
            }
        }
    }
}
