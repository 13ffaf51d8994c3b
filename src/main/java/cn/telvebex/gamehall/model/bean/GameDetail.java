/*
 * Holds the many attributes of one game as mostly public fields. It lets the object cross Android
 * component boundaries through Parcelable and be copied through clone. The Parcel constructor and
 * writeToParcel walk the same sequence of fields with matching read and write calls, so a Parcel
 * produced by one is consumed by the other. CREATOR is the entry point Android uses to reach that
 * constructor. Unset fields keep Java defaults, except hashID and cloudGameType, which start at -1
 * under the no-argument constructor. A few getters and setters sit beside the public fields and
 * use the same storage.
 */
package cn.telvebex.gamehall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;

import java.util.ArrayList;

/**
 * Implements Cloneable so that clone below gets a field-by-field copy from Object.clone instead of
 * a CloneNotSupportedException.
 */
public class GameDetail implements Parcelable,Cloneable {
    /**
    * 游戏编号
    */
    public String gameId;
    public String gameName;
    public String gameNamePinyin;
    /**
    * 图标地址
    */
    public String gameIcon;
    public String gameIconBig;
    public String packageId;
    public String packageName;
    public String versionCode;
    public String uuid; //排行榜
    /**
     * Private and without accessors in this class, yet its value still moves through the parcel as
     * the tenth string and is carried over by clone.
     */
    private String storeThumbnail;
    public String shortGameDesc; //推荐
    public String status;
    /**
     * 游戏海报
     */
    public String portrait;
    public String background;
    /**
     * 缩略图，宽高425x341，游戏8位横版大图
     */
    public String thumbnail;
    public String horizonThumbnailUrl; //游戏详情页通过宫格接口返回来，横版图片url
    public String gameDescription;
    public String sectionGameDesc;
    public int orderFlag; //游戏列表单个游戏排序，收藏，订阅，挑战
    public int subjectId;
    public String startTime;
    public String playTime;
    public String counts;
    public String totalPlayTime; //游戏时间
    public String recentStartTime;
    public String shareUrl;
    public String sortTime; //可以作为订阅时间和收藏时间
    public String displayTime; // 首次推荐返回为List，key为displayTime
    /**
     * Starts at -1 so an unassigned value can be told apart from 0. The -1 survives a parcel round
     * trip because it is written with writeInt and read back with readInt.
     */
    public int hashID = -1; //文章改造详情增加，是否阅读过，阅读过显示灰色
    public String trialPlayBackground; //游戏详情通过宫格获取详情

    public String gameCrashContent; //游戏是否闪退
    public String dateFlag; //推荐游戏和必玩游戏需要

    /**
     * May be null; the parcel code accepts a null list, and the reading side then gets null rather
     * than an empty list.
     */
    public ArrayList<GameTypeInfo> gameTypeList;
    /**
     * 游戏详情页用来存放宫格信息
     */
    public String launchPic;
    public String detailTopPic;
    public String detailBottomPic;
    public String recommendPic;
    public String editPic;
    public String developerPic;
    /**
     * A single GameTypeInfo kept apart from gameTypeList; it is parceled with writeParcelable, so
     * null is allowed here too.
     */
    public GameTypeInfo gameTypeInfo;
    public String price;
    public String tags;
    public String putawayStatus; //游戏列表进行过可玩性判断用
    public String putawayTime; //可玩性判断
    public String subscribeCount;
    public String isCollect;
    public String isSubscribe;
    public String developerName;
    public String source; //游戏详情页通过宫格返回这个值
    public String honor; //荣誉提示
    /**
     * The -1 start applies only to the no-argument constructor; the Parcel constructor replaces it
     * with whatever int was written.
     */
    public int cloudGameType = -1; //1表示是云游戏，若云游戏【1 高帧】
    public String fantasticPic; //游戏详情页，精彩瞬间图片
    public int tipStyle; //游戏是否收费，游戏详情页提示
    public int tipType; //游戏是否收费，游戏列表页和游戏排行榜使用
    public int playType; //游戏里的玩法模式：1 单机，2 联机，3 VS，4 闯关，5 其他
    public String classifyId; //游戏分类id
    public String unit; //排行榜游戏单位
    public String gameTypes; //游戏详情分类
    public long countDown; //排队等待挑战预计排队时间
    public int freeSign; //1 表示免费
    public String freePic; //我的挑战旧图
    public String superAccount; //预约标识
    public String innerAndroid; //内置apk根据md5比较是否安装应用
    public String innerAndroidLoad; //内置apk文件地址用来下载
    public String outerIconAndroid; //外接游戏-图标
    public String outerSourceAndroid; //外接游戏-来源（“2”表示内置apk）
    public String outerAndroid; //外接游戏-apk下载地址用来下载，然后根据innerAndroid作比较判断是否安装过
    public String gameIdPL; //登录跳转游戏详情页时，从Extra中拿到游戏Id
    public String userIdForLightPlay; //登录跳转游戏详情页时，从Extra中拿到用户id登录瞬玩游戏
    public String mToken; //瞬玩游戏用到
    public String englishName; //我的挑战
    public String gameCover; //枚举我的挑战旧图
    public String resolution; //游戏分辨率
    public String videoCover;
    public int videoPortrait;
    public int videoduration;
    public String videoUrl;
    public String recommendDesc; //今日推荐游戏描述
    public String freeEndTime; //描述旧图时间限免，游戏详情页-游戏描述时间
    public String videoId;
    public String id;
    public String archivePath; //瞬玩游戏用到
    public int vipLevel;
    public String verticalPic; //游戏详情页游戏icon
    public String horizontalPic; //游戏详情页游戏大图
    public String leftTime; //游戏详情页剩余凌晨00:00截止时间
    public String recommendedReason; //游戏详情页标签展示的内容
    public String displayStartTime; //游戏详情页显示上传时间
    public int memberGameLevel; //游戏详情页是否显示会员特权弹窗
    public boolean isNeedUserIntentStartActivity; //游戏详情页是否需要使用新的机制，使用意图进行启动
    public String isConfigTryAccount; //宫格配置测试账号
    public int advertiseSign; //游戏详情页-是否广告游戏(用于GameStartUtil判断，瞬玩游戏，不支持）
    public String gameLimitFlag; //游戏详情页-是否专区限制
    public boolean isDownloadNow = false; //是否直接下载 (VIP 直接下载，不需要弹出弹窗）
    public String count;
    public long innerAndroidLoadSize; //内置APK安装包大小（用于游戏录制）
    public String tencentPic; //腾讯图标
    public String queueCountdownTime; //公告查询排队时间
    public String lpUpgradeStatus; //LP游戏是否有新版本 Y为有新版本
    public String lpUpgradeEndTime; //LP游戏是否有新版本 122224置空为无新版本
    public String armUpgradeStatus; //arm版本游戏是否有新版本
    public String armUpgradeEndTime;//arm版本游戏是否有新版本 同lpUpgradeEndTime
    public String x86UpgradeStatus; //x86版本游戏是否有新版本
    public String x86UpgradeEndTime;//x86版本游戏是否有新版本 同lpUpgradeEndTime
    public String gameUpgradeStatus;//无头包优化 进入游戏页依赖
    public boolean directStartGameByPuglin;//无头包优化 进入游戏页依赖
    public String optime;//无头包优化 接口依赖
    public String updateTime;//无头包优化 接口依赖
    public String qqPic;//腾讯图标
    public String playTimeDisplay; //游戏时长（用于游戏使用记录）
    public int playedCount; //次数（用于游戏使用记录）

    /**
     * Leaves every field at its default, with hashID and cloudGameType at -1; callers fill the
     * public fields afterwards.
     */
    public GameDetail() {
    }

    /**
     * Rebuilds an object from a Parcel filled by writeToParcel, reading each field with the call
     * that matches its write: readString for String, readInt for int, readLong for long and a byte
     * for each boolean. A Parcel holds no field names, only positions, so adding, dropping or
     * reordering a read here without the same change in writeToParcel misaligns every later value.
     * For example, removing the uuid read would make storeThumbnail receive uuid's text.
     */
    protected GameDetail(Parcel in) {
        gameId = in.readString();
        gameName = in.readString();
        gameNamePinyin = in.readString();
        gameIcon = in.readString();
        gameIconBig = in.readString();
        packageId = in.readString();
        packageName = in.readString();
        versionCode = in.readString();
        uuid = in.readString();
        storeThumbnail = in.readString();
        shortGameDesc = in.readString();
        status = in.readString();
        portrait = in.readString();
        background = in.readString();
        thumbnail = in.readString();
        horizonThumbnailUrl = in.readString();
        gameDescription = in.readString();
        sectionGameDesc = in.readString();
        orderFlag = in.readInt();
        subjectId = in.readInt();
        startTime = in.readString();
        playTime = in.readString();
        counts = in.readString();
        totalPlayTime = in.readString();
        recentStartTime = in.readString();
        shareUrl = in.readString();
        sortTime = in.readString();
        displayTime = in.readString();
        hashID = in.readInt();
        trialPlayBackground = in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // through GameTypeInfo.CREATOR; the count -1, written for a null list, yields null.
        gameTypeList = in.createTypedArrayList(GameTypeInfo.CREATOR);
        launchPic = in.readString();
        detailTopPic = in.readString();
        detailBottomPic = in.readString();
        recommendPic = in.readString();
        editPic = in.readString();
        developerPic = in.readString();
        // Passes GameTypeInfo's class loader so the class name stored by writeParcelable can be
        // resolved; a null written on the other side comes back as null.
        gameTypeInfo = in.readParcelable(GameTypeInfo.class.getClassLoader());
        price = in.readString();
        tags = in.readString();
        putawayStatus = in.readString();
        putawayTime = in.readString();
        subscribeCount = in.readString();
        isCollect = in.readString();
        isSubscribe = in.readString();
        developerName = in.readString();
        source = in.readString();
        honor = in.readString();
        // Overwrites the -1 field default with the parceled int, so a sender still holding -1
        // delivers -1.
        cloudGameType = in.readInt();
        fantasticPic = in.readString();
        tipStyle = in.readInt();
        tipType = in.readInt();
        playType = in.readInt();
        classifyId = in.readString();
        unit = in.readString();
        gameTypes = in.readString();
        // countDown is a long and must be read with readLong; readInt here would leave four of its
        // eight bytes unread and shift every later value.
        countDown = in.readLong();
        freeSign = in.readInt();
        freePic = in.readString();
        superAccount = in.readString();
        innerAndroid = in.readString();
        innerAndroidLoad = in.readString();
        outerIconAndroid = in.readString();
        outerSourceAndroid = in.readString();
        outerAndroid = in.readString();
        gameIdPL = in.readString();
        userIdForLightPlay = in.readString();
        mToken = in.readString();
        englishName = in.readString();
        gameCover = in.readString();
        resolution = in.readString();
        videoCover = in.readString();
        videoPortrait = in.readInt();
        videoduration = in.readInt();
        videoUrl = in.readString();
        recommendDesc = in.readString();
        freeEndTime = in.readString();
        videoId = in.readString();
        id = in.readString();
        archivePath = in.readString();
        vipLevel = in.readInt();
        verticalPic = in.readString();
        horizontalPic = in.readString();
        leftTime = in.readString();
        recommendedReason = in.readString();
        displayStartTime = in.readString();
        memberGameLevel = in.readInt();
        isConfigTryAccount = in.readString();
        advertiseSign = in.readInt();
        gameLimitFlag = in.readString();
        // Booleans travel as one byte each: true was written as 1 and false as 0, and any nonzero
        // byte reads back as true. Example: isDownloadNow true is written as 1, and 1 != 0 gives
        // true.
        isDownloadNow = in.readByte() != 0;
        isNeedUserIntentStartActivity = in.readByte() != 0;
        innerAndroidLoadSize = in.readLong();
        // From here the order follows writeToParcel, not the field declarations. The upgrade
        // status strings come first, the three end times come later, and dateFlag and
        // gameCrashContent are read far from where they are declared. Only the pairing with
        // writeToParcel matters.
        armUpgradeStatus = in.readString();
        x86UpgradeStatus = in.readString();
        lpUpgradeStatus = in.readString();
        gameUpgradeStatus = in.readString();
        tencentPic = in.readString();
        directStartGameByPuglin = in.readByte() != 0;
        queueCountdownTime = in.readString();
        dateFlag = in.readString();
        optime = in.readString();
        updateTime = in.readString();
        qqPic = in.readString();
        armUpgradeEndTime = in.readString();
        x86UpgradeEndTime = in.readString();
        lpUpgradeEndTime = in.readString();
        gameCrashContent = in.readString();
        count = in.readString();
        playTimeDisplay = in.readString();
        // playedCount is the last value in the stream; appending a new read after it, with a
        // matching write after writeInt(playedCount), keeps every earlier position intact.
        playedCount = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one object through the protected Parcel
     * constructor, and newArray to allocate an array of GameDetail whose slots all start null.
     */
    public static final Creator<GameDetail> CREATOR = new Creator<GameDetail>() {
        @Override
        public GameDetail createFromParcel(Parcel in) {
            return new GameDetail(in);
        }

        @Override
        public GameDetail[] newArray(int size) {
            return new GameDetail[size];
        }
    };

    /**
     * Writes every field in exactly the order the Parcel constructor reads them; flags is
     * forwarded only to the nested gameTypeInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(gameName);
        dest.writeString(gameNamePinyin);
        dest.writeString(gameIcon);
        dest.writeString(gameIconBig);
        dest.writeString(packageId);
        dest.writeString(packageName);
        dest.writeString(versionCode);
        dest.writeString(uuid);
        dest.writeString(storeThumbnail);
        dest.writeString(shortGameDesc);
        dest.writeString(status);
        dest.writeString(portrait);
        dest.writeString(background);
        dest.writeString(thumbnail);
        dest.writeString(horizonThumbnailUrl);
        dest.writeString(gameDescription);
        dest.writeString(sectionGameDesc);
        dest.writeInt(orderFlag);
        dest.writeInt(subjectId);
        dest.writeString(startTime);
        dest.writeString(playTime);
        dest.writeString(counts);
        dest.writeString(totalPlayTime);
        dest.writeString(recentStartTime);
        dest.writeString(shareUrl);
        dest.writeString(sortTime);
        dest.writeString(displayTime);
        dest.writeInt(hashID);
        dest.writeString(trialPlayBackground);
        // Writes the list size and then each element through the element's own writeToParcel, or
        // -1 when gameTypeList is null.
        dest.writeTypedList(gameTypeList);
        dest.writeString(launchPic);
        dest.writeString(detailTopPic);
        dest.writeString(detailBottomPic);
        dest.writeString(recommendPic);
        dest.writeString(editPic);
        dest.writeString(developerPic);
        // writeParcelable records the object's class name before its contents, which is why the
        // reading side needs a class loader.
        dest.writeParcelable(gameTypeInfo, flags);
        dest.writeString(price);
        dest.writeString(tags);
        dest.writeString(putawayStatus);
        dest.writeString(putawayTime);
        dest.writeString(subscribeCount);
        dest.writeString(isCollect);
        dest.writeString(isSubscribe);
        dest.writeString(developerName);
        dest.writeString(source);
        dest.writeString(honor);
        dest.writeInt(cloudGameType);
        dest.writeString(fantasticPic);
        dest.writeInt(tipStyle);
        dest.writeInt(tipType);
        dest.writeInt(playType);
        dest.writeString(classifyId);
        dest.writeString(unit);
        dest.writeString(gameTypes);
        // A long write, paired with readLong for countDown in the constructor.
        dest.writeLong(countDown);
        dest.writeInt(freeSign);
        dest.writeString(freePic);
        dest.writeString(superAccount);
        dest.writeString(innerAndroid);
        dest.writeString(innerAndroidLoad);
        dest.writeString(outerIconAndroid);
        dest.writeString(outerSourceAndroid);
        dest.writeString(outerAndroid);
        dest.writeString(gameIdPL);
        dest.writeString(userIdForLightPlay);
        dest.writeString(mToken);
        dest.writeString(englishName);
        dest.writeString(gameCover);
        dest.writeString(resolution);
        dest.writeString(videoCover);
        dest.writeInt(videoPortrait);
        dest.writeInt(videoduration);
        dest.writeString(videoUrl);
        dest.writeString(recommendDesc);
        dest.writeString(freeEndTime);
        dest.writeString(videoId);
        dest.writeString(id);
        dest.writeString(archivePath);
        dest.writeInt(vipLevel);
        dest.writeString(verticalPic);
        dest.writeString(horizontalPic);
        dest.writeString(leftTime);
        dest.writeString(recommendedReason);
        dest.writeString(displayStartTime);
        dest.writeInt(memberGameLevel);
        dest.writeString(isConfigTryAccount);
        dest.writeInt(advertiseSign);
        dest.writeString(gameLimitFlag);
        // Each boolean becomes byte 1 or 0; the constructor turns it back with a comparison
        // against 0.
        dest.writeByte((byte) (isDownloadNow ? 1 : 0));
        dest.writeByte((byte) (isNeedUserIntentStartActivity ? 1 : 0));
        dest.writeLong(innerAndroidLoadSize);
        dest.writeString(armUpgradeStatus);
        dest.writeString(x86UpgradeStatus);
        dest.writeString(lpUpgradeStatus);
        dest.writeString(gameUpgradeStatus);
        dest.writeString(tencentPic);
        dest.writeByte((byte) (directStartGameByPuglin ? 1 : 0));
        dest.writeString(queueCountdownTime);
        dest.writeString(dateFlag);
        dest.writeString(optime);
        dest.writeString(updateTime);
        dest.writeString(qqPic);
        dest.writeString(armUpgradeEndTime);
        dest.writeString(x86UpgradeEndTime);
        dest.writeString(lpUpgradeEndTime);
        dest.writeString(gameCrashContent);
        dest.writeString(count);
        dest.writeString(playTimeDisplay);
        dest.writeInt(playedCount);
    }

    /**
     * Returns 0 because no field holds a file descriptor; Parcel checks this bitmask for such
     * contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a shallow copy. Object.clone copies each field's value, so primitives and the
     * immutable Strings are independent afterwards. gameTypeList and gameTypeInfo, however, are
     * the same objects in both copies, so adding to the list through one copy shows in the other.
     */
    @Override
    public Object clone() {
        GameDetail gameDetail = null;
        try {
            // Object.clone returns an object of the runtime class, so the cast to GameDetail
            // succeeds and a subclass instance comes back as that subclass.
            gameDetail = (GameDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not taken for this class, because it implements Cloneable; if it were, the stack
            // trace would print and null would be returned instead of an exception.
            e.printStackTrace();
        }
        return gameDetail;
    }

    /**
     * These accessors read and write the same public fields that other code can assign directly,
     * so a setter is not the only way a value changes and it adds no checks.
     */
    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getBackground() {
        return background;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlayTimeDisplay() {
        return playTimeDisplay;
    }

    public void setPlayTimeDisplay(String playTimeDisplay) {
        this.playTimeDisplay = playTimeDisplay;
    }

    /**
     * Returns 0 until set, since the only constructor here that assigns it is the Parcel one.
     */
    public int getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }
}
