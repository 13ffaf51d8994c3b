/*
 * Builds and submits one analytics record. A Creator is made with the event type and page name,
 * and that constructor also stamps opTime at that moment. Optional fields are set through chained
 * calls, then submit() runs the private constructor and passes the result to
 * StatisticsUtil.addBiInfo. The constructor copies the Creator's values into a fresh ExtraBean,
 * turns the already 1-based positions into strings and fills the n and xxx placeholders in rese8.
 * toString gives opTime, eventType and extra joined by commas inside BIInfo{...}, ending in CRLF.
 */
package cn.telvebex.gamehall.bi;

import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.BI.ExtraBean;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * BI数据对应的实体类 使用建造者模式构建
 */
public class SimpleBIInfo implements IBiInfo {

    /**
     * 操作时间 格式:yyyyMMddHHmmss.SSS
     */
    private String opTime;
    /**
     * 事件类型
     */
    private String eventType;
    /**
     * 扩展信息
     */
    private ExtraBean extra;
    /** 替换xxx */
    private String replaceSign1 = "xxx";
    /** 替换n */
    private String replaceSign2 = "n";

    /**
     * 私有构造函数
     */
    private SimpleBIInfo(Creator creator) {
        // Reads the Creator's fields at the moment submit() is called, so later changes to the
        // Creator do not reach this record, though a second submit() would see them.
        this.eventType = creator.eventType;
        this.opTime = creator.opTime;
        ExtraBean bean = new ExtraBean();
        /** 所属页面类型 */
        bean.page = creator.page;
        /** 第几个位置 */
        if (creator.index != null) {
            // index stays null in the bean when index() was never called; when set it is already
            // 1-based, so index(0) passes 1 to intToString.
            bean.index = BitRateConverter.intToString(creator.index);
        }
        /** 栏目ID */
        bean.gameId = creator.gameId;
        bean.reason = creator.reason;
        bean.definition = creator.definition;
        bean.network = creator.network;
        /** 区块第几个 */
        if (creator.topicIndex != null) {
            // Same rule as index: topicIndex(2) passes 3 to intToString, and an unset topicIndex
            // leaves the field null.
            bean.topicIndex = BitRateConverter.intToString(creator.topicIndex);
        }
        bean.pageName = creator.pageName;
        bean.topicName = creator.topicName;
        bean.labelName = creator.labelName;
        bean.keyword = creator.keyword;
        bean.rese1 = creator.rese1;
        bean.rese2 = creator.rese2;
        bean.rese3 = creator.rese3;
        bean.rese4 = creator.rese4;
        bean.rese5 = creator.rese5;
        bean.rese6 = creator.rese6;
        bean.rese7 = creator.rese7;
        bean.rese8 = creator.rese8;
        bean.rese9 = creator.rese9;
        bean.rese10 = creator.rese10;
        // 替换 rese8
        if (!TextUtils.isEmpty(bean.rese8)) {
            // 替换 n
            if (creator.replaceIndex != null) {
                // This runs before the "xxx" step, so text inserted there is left as it is. Only an
                // 'n' that is not part of a Latin word is swapped. Example: "item_n" with
                // replaceN(2) gives "item_3"; "scan n" gives "scan 3".
                bean.rese8 = bean.rese8.replaceAll("(?<![A-Za-z])" + replaceSign2 + "(?![A-Za-z])", BitRateConverter.intToString(creator.replaceIndex));
            }
            // 替换 xxx
            if (creator.replacements != null) {
                // Walks the replacements in order. Each non-empty one fills the leftmost remaining
                // xxx, and null or empty entries are skipped without using up a placeholder.
                // Example: rese8 "a xxx b xxx" with replaceXXX("1", "", "2", "3") becomes "a 1 b
                // 2", and "3" meets no xxx so the loop stops. Because the search starts again from
                // the beginning each time, a replacement that itself contains xxx is the next one
                // filled.
                for (int i = 0; i < creator.replacements.length; i++) {
                    String replacement = creator.replacements[i];
                    if (!TextUtils.isEmpty(replacement)) {
                        if (bean.rese8.contains(replaceSign1)) {
                            // replaceFirst treats replaceSign1 as a regex; the replacement is
                            // quoted, so '$' or '\' in a replacement is kept as literal text.
                            bean.rese8 = bean.rese8.replaceFirst(replaceSign1, Matcher.quoteReplacement(replacement));
                        } else {
                            // Once no xxx is left, all remaining replacements are ignored.
                            break;
                        }
                    }
                }
            }
        }

        this.extra = bean;
    }


    public String getEventType() {
        return eventType;
    }

    public String getOpTime() {
        return opTime;
    }

    /**
     * Changes only eventType; extra and opTime keep the values set at construction.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Emits BIInfo{opTime,eventType,extra}, with extra rendered by its own toString; a null opTime
     * or eventType prints as null. The trailing CRLF ends each record's line.
     */
    @Override
    public String toString() {
        return "BIInfo{" +
                "" + opTime +
                "," + eventType +
                "," + extra +
                "}\r\n";
    }

    /**
     * One Creator describes one event. opTime is fixed in the constructor, not at submit(), so a
     * Creator held for a while before submitting still records its creation time.
     */
    public static class Creator {

        /** 操作时间 格式:yyyyMMddHHmmss.SSS*/
        private String opTime;
        /** 事件类型 */
        private String eventType;
        /** 所属页面类型 */
        private String page;
        /** 第几个位置 */
        private Integer index;
        /** 栏目ID 名称*/
        private String gameId;
        /** 什么原因 */
        private String reason;
        /** 什么清晰度 */
        private String definition;
        /** 网络状况 */
        private String network;

        /** 区块第几个 */
        private Integer topicIndex;
        /** 页面名 */
        private String pageName;
        /** 区块名 */
        private String topicName;
        /** 标签名 */
        private String labelName;
        /** 关键字 */
        private String keyword;
        /** 备用1 */
        private String rese1;
        /** 备用2 */
        private String rese2;
        /** 备用3 */
        private String rese3;
        /** 备用4 */
        private String rese4;
        /** 备用5 */
        private String rese5;
        /** 备用6 */
        private String rese6;
        /** 备用7 */
        private String rese7;
        /** 备用8 */
        private String rese8;
        /** 备用9 */
        private String rese9;
        /** 备用10 */
        private String rese10;
        /** 替换n */
        private Integer replaceIndex;
        /** 替换xxx */
        private String[] replacements;

        /**
         * 构造函数
         * @param eventType 事件点
         * @param pageName 页面名
         */
        public Creator(String eventType, String pageName) {
            this.eventType = eventType;
            this.pageName = pageName;
            // Pattern runs from year to milliseconds in the default time zone. A new
            // SimpleDateFormat per Creator means no formatter instance is shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            this.opTime = dateFormat.format(date);
        }

        /**
         *  所属页面类型
         */
        public Creator page(String page) {
            this.page = page;
            return this;
        }

        /**
         *  第几个位置，下标从0开始，记录时加1
         */
        public Creator index(int index) {
            this.index = index + 1;
            return this;
        }

        /**
         * 栏目ID 名称
         */
        public Creator gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }


        public Creator reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Creator definition(String definition) {
            this.definition = definition;
            return this;
        }

        /**
         * 网络状况
         */
        public Creator network(String network) {
            this.network = network;
            return this;
        }

        /**
         * 区块第几个，下标从0开始，记录时加1
         */
        public Creator topicIndex(int topicIndex) {
            this.topicIndex = topicIndex + 1;
            return this;
        }

        /**
         * 区块名
         */
        public Creator topicName(String topicName) {
            this.topicName = topicName;
            return this;
        }
        /**
         * 标签名
         */
        public Creator labelName(String labelName) {
            this.labelName = labelName;
            return this;
        }

        /**
         * 关键字
         */
        public Creator keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * 备用1
         */
        public Creator rese1(String rese1) {
            this.rese1 = rese1;
            return this;
        }

        /**
         * 备用2
         */
        public Creator rese2(String rese2) {
            this.rese2 = rese2;
            return this;
        }

        /**
         * 备用3
         */
        public Creator rese3(String rese3) {
            this.rese3 = rese3;
            return this;
        }

        /**
         * 备用4
         */
        public Creator rese4(String rese4) {
            this.rese4 = rese4;
            return this;
        }

        /**
         * 备用5
         */
        public Creator rese5(String rese5) {
            this.rese5 = rese5;
            return this;
        }

        /**
         * 备用6
         */
        public Creator rese6(String rese6) {
            this.rese6 = rese6;
            return this;
        }

        /**
         * 备用7
         */
        public Creator rese7(String rese7) {
            this.rese7 = rese7;
            return this;
        }

        /**
         * 备用8，可含 xxx 和 n 占位符
         */
        public Creator rese8(String rese8) {
            // Placeholders are filled only in rese8. The n step needs replaceN and the xxx step
            // needs replaceXXX, and neither runs when rese8 is null or empty.
            this.rese8 = rese8;
            return this;
        }

        /**
         * 替换n占位符
         * @param replaceIndex 下标从0开始，替换值为 replaceIndex + 1
         */
        public Creator replaceN(int replaceIndex) {
            this.replaceIndex = replaceIndex + 1;
            return this;
        }

        /**
         * 替换xxx占位符
         * @param replacement 按顺序依次替换 rese8 中的 xxx 占位符，空值跳过
         */
        public Creator replaceXXX(String... replacement) {
            // Keeps the array as passed. replaceXXX() with no arguments stores an empty array and
            // replaces nothing, and a later call discards the earlier array.
            this.replacements = replacement;
            return this;
        }

        /**
         * 备用9
         */
        public Creator rese9(String rese9) {
            this.rese9 = rese9;
            return this;
        }

        /**
         * 备用10
         */
        public Creator rese10(String rese10) {
            this.rese10 = rese10;
            return this;
        }


        /** 构建BiInfo并提交 */
        public void submit() {
            // Each call builds a new record from the Creator's current state, so calling it twice
            // submits two records with the same opTime.
            SimpleBIInfo simpleBIInfo = new SimpleBIInfo(Creator.this);
            StatisticsUtil.addBiInfo(simpleBIInfo);
        }
    }


}
