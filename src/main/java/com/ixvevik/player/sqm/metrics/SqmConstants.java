/*
 * Collects the shared codes and key strings for SQM reporting: integer event, error and info
 * codes, string event codes, and string keys for report fields. The class has no methods and no
 * instance state. Every member is public static final and set from a literal, so Java treats each
 * as a compile-time constant: classes that use one copy its value into their own code, and
 * changing a value here takes effect there only once those classes are rebuilt. The same number
 * sometimes appears both as an int and as a String, and several keys share text or differ only by
 * letter case, so each constant must be used exactly as declared.
 */
package com.ixvevik.player.sqm.metrics;

// Event codes and report keys used by SQM reporting.
public class SqmConstants {
    /**
     * These codes are ints, while most event codes further down are Strings. Comparing an int code
     * with one of those strings needs an explicit conversion, because Integer.equals on a String
     * is always false. The top group holds 20000002 and 20000005; eventCode20000001 is declared at
     * the end of the class.
     */
    public static final int eventCodeOpen = 20000002;
    public static final int eventCodeClose = 20000005;
    public static final int eventCodeStuck = 27000000;
    /**
     * Holds 10301. It is the only constant whose name marks it as an error code rather than an
     * event code.
     */
    public static final int errorCodeDefault = 10301;
    /**
     * Holds 100. The name gives milliseconds as the unit, but nothing in this class enforces or
     * converts it.
     */
    public static final int reportIntervalMs = 100;
    /**
     * The names valueTwo, valueSixHundred and valueThree repeat their own values, so changing a
     * value here leaves the name describing a different number.
     */
    public static final int valueTwo = 2;
    public static final int valueSixHundred = 600;
    /**
     * Five consecutive int codes, 30000005 through 30000009. Each field name repeats its value, so
     * the name alone gives nothing further about the code.
     */
    public static final int eventCode30000005 = 30000005;
    public static final int eventCode30000006 = 30000006;
    public static final int eventCode30000007 = 30000007;
    public static final int eventCode30000008 = 30000008;
    public static final int eventCode30000009 = 30000009;
    /**
     * The string event codes are compared as text, so they must be matched with equals and not
     * with ==. A number formatted with padding or a sign, such as "+56000004", will not match.
     */
    public static final String sqmEventSessionStart = "56000004";
    public static final String sqmEventSessionEnd = "57000000";
    public static final String sqmEventSessionError = "58000000";
    /**
     * The 561000xx series runs from "56100000" to "56100010" here. It continues with "56100011" to
     * "56100014" at sqmEventNetChange through sqmEventSkip, and then "56100016" at sqmEventDrm,
     * with "56100015" unused. A new code in this range has to be checked against all three places
     * to avoid a clash.
     */
    public static final String sqmEventFirstFrame = "56100000";
    public static final String sqmEventPlaySeek = "56100001";
    public static final String sqmEventFastPlay = "56100002";
    public static final String sqmEventQuality = "56100003";
    public static final String sqmEventPlayPause = "56100004";
    public static final String sqmEventPlayResume = "56100005";
    public static final String sqmEventPlayStop = "56100006";
    public static final String sqmEventSwitch = "56100007";
    public static final String sqmEventError = "56100008";
    public static final String sqmEventRetry = "56100009";
    public static final String sqmEventErrorTimeout = "56100010";
    /**
     * Has the same digits as the String sqmEventVideoInfo, "80000000". The two are different
     * types, so an equals call between them is false, and a switch on one type cannot match the
     * other.
     */
    public static final int eventCode80000000 = 80000000;
    /**
     * From here on, most constants are field keys rather than event codes. Their text is matched
     * case-sensitively by String.equals and by hash-based maps, so "PlayerID" and "playerId" would
     * be two different keys.
     */
    public static final String sqmPlayerId = "PlayerID";
    public static final String sqmSourceId = "SourceID";
    public static final String sqmPlaybackRate = "PlaybackRate";
    public static final String sqmCurNetType = "CurNetType";
    public static final String sqmBeforeNetType = "BeforeNetType";
    public static final String sqmDownloadSpeed = "DownloadSpeed";
    public static final String sqmSession = "Session";
    public static final String sqmSubsession = "Subsession";
    public static final String sqmDropFrame = "dropFrame";
    public static final String sqmDataUsage = "DataUsage";
    public static final String sqmBeginTime = "BeginTime";
    public static final String sqmEndTime = "EndTime";
    public static final String sqmPlayDuration = "PlayDuration";
    public static final String sqmHostIp = "HostIP";
    public static final String sqmAction = "Action";
    public static final String sqmStatus = "Status";
    /**
     * Some keys use an MG_MSG_ prefix in upper case, while others sit beside them in mixed case
     * without any prefix. The prefix is part of the text and must be kept wherever the key is
     * written or read.
     */
    public static final String sqmMsgTime = "MG_MSG_TIME";
    public static final String sqmHwDecoder = "HWDecoder";
    public static final String sqmBaseDomain = "Domain";
    public static final String sqmBase_URL = "URL";
    public static final String sqmHttpUrl = "httpUrl";
    public static final String sqmAddrFamily = "addrFamily";
    /**
     * Has the same text, "ip_address", as sqmEventHttpRequestIp. If both are put into one map, the
     * second put replaces the first value, because the keys are equal.
     */
    public static final String sqmBaseRequestIp = "ip_address";
    public static final String sqmTryCount = "tryCount";
    /**
     * "HttpDns" differs from sqmHttpDns ("httpDns") only in the case of its first letter.
     * String.equals treats them as two separate keys.
     */
    public static final String sqmUrlUseHttpDns = "HttpDns";
    public static final String sqmIpGetWay = "ipGetWay";
    /**
     * Continues the 561000xx string series with codes 11 through 14. The series resumes at
     * sqmEventDrm with "56100016".
     */
    public static final String sqmEventNetChange = "56100011";
    public static final String sqmEventStuck = "56100012";
    public static final String sqmEventStuckFin = "56100013";
    public static final String sqmEventSkip = "56100014";
    /**
     * The speed codes are "56000015", "56000115" and "56000116", and sqmEventDrmSucc takes
     * "56000117". The codes therefore sit in two ranges: the success and fail codes fall in
     * 560001xx, while the base speed code falls in 560000xx.
     */
    public static final String sqmEventSpeed = "56000015";
    public static final String sqmEventSpeedFail = "56000115";
    public static final String sqmEventSpeedSucc = "56000116";
    public static final String sqmEventDrm = "56100016";
    public static final String sqmEventDrmSucc = "56000117";
    /**
     * The offline codes step by 100000: "60000000", "60100000", "60200000", "60300000" and
     * "60400000". The schedule-report code "59000000" sits just below them.
     */
    public static final String sqmEventScheduleReport = "59000000";
    public static final String sqmEventOfflineBegin = "60000000";
    public static final String sqmEventOfflineEnd = "60100000";
    public static final String sqmEventOfflineError = "60200000";
    public static final String sqmEventOfflineDownload = "60300000";
    public static final String sqmEventOfflineDownloadFail = "60400000";
    /**
     * The info codes step by 10000000: "70000000" for audio, "80000000" for video and "90000000"
     * for subtitles. The video value matches the int eventCode80000000 declared earlier.
     */
    public static final String sqmEventAudioInfo = "70000000";
    public static final String sqmEventVideoInfo = "80000000";
    public static final String sqmEventSubtitleInfo = "90000000";
    /**
     * The level values run 0, 1, 2 and 3, and then avcLevelCommon takes 5. No constant holds 4, so
     * a lookup that expects every value from 0 to 5 to have a name will find none for 4.
     */
    public static final int avcLevelLevel0 = 0;
    public static final int avcLevelLevel1 = 1;
    public static final int avcLevelLevel2 = 2;
    public static final int avcLevelLevel3 = 3;
    public static final int avcLevelCommon = 5;
    public static final String sqmPlayerVersion = "MG_MSG_PLAYER_VERSION";
    public static final String sqmSubsessionServiceUrl = "SubsessionServiceURL";
    public static final String sqmSubsessionServiceIp = "SubsessionServiceIP";
    public static final int valueThree = 3;
    /**
     * Holds the plain key "Reason". It is separate from sqmAvDiffEndReason, whose text ends in
     * "END_Reason".
     */
    public static final String sqmReason = "Reason";
    public static final String sqmHttpDnsReqType = "httpDnsReqType";
    public static final String sqmResponseCode = "ResponseCode";
    public static final String sqmParsedBytes = "ParsedBytes";
    public static final String sqmLaunchId = "LaunchID";
    public static final String sqmDownloadBytes = "DownloadBytes";
    public static final String sqmType = "type";
    public static final String sqmStuckStart = "MG_MSG_STUCK_START";
    public static final String sqmStuckEnd = "MG_MSG_STUCK_END";
    public static final String sqmStuckDuration = "MG_MSG_STUCK_DURATION";
    public static final String sqmMobileDataUsage = "MG_MSG_MOBILE_DATA_USAGE";
    public static final String sqmWifiDataUsage = "MG_MSG_WIFI_DATA_USAGE";
    /**
     * "httpProxy" and sqmUrlHttpProxy's "HttpProxy" differ only in the case of the first letter.
     * sqmUrlUseHttpProxy and sqmUrlHttpProxyError use different text again, so the four proxy keys
     * are all distinct.
     */
    public static final String sqmHttpProxy = "httpProxy";
    public static final String sqmUrlUseHttpProxy = "useHttpProxy";
    public static final String sqmUrlHttpProxyError = "httpProxyError";
    public static final String sqmUrlHttpProxy = "HttpProxy";
    public static final String sqmNodeIpProxy = "nodeIPProxy";
    public static final String sqmSessionHttpRequest = "http_request";
    /**
     * Equal in text to sqmBaseRequestIp. Either name yields the same key, so the two values cannot
     * both be held under their own key in one map.
     */
    public static final String sqmEventHttpRequestIp = "ip_address";
    public static final String sqmIsCompletion = "MG_MSG_IS_COMPLETION";
    public static final String sqmProgressChanging = "MG_MSG_PROGRESS_CHANGING";
    public static final String sqmFastPlay = "FastPlay";
    public static final String sqmBufferSeek = "BufferSeek";
    public static final String sqmSeekInBuffer = "SeekInBuffer";
    public static final String sqmAccurateSeek = "AccurateSeek";
    public static final String sqmConsumed = "Consumed";
    /**
     * "TcpOpenTimeout" is a different key from sqmTcpOpenConsume ("TcpOpenConsume"), even though
     * both names start the same way.
     */
    public static final String sqmTcpOpenTimeout = "TcpOpenTimeout";
    public static final String sqmCached = "Cached";
    public static final String sqmQuickStart = "QuickStart";
    public static final String sqmEventPeriod = "MG_EVENT_PERIOD";
    public static final String sqmStartTime = "MG_MSG_START_TIME";
    public static final String sqmFfTime = "MG_MSG_FFRAME_TIME";
    public static final String sqmFirstVideoTime = "MG_MSG_FIRSTV_TIME";
    public static final String sqmGetUrlTime = "MG_MSG_GETURL_TIME";
    public static final String sqmPropsConfigStr = "MG_MSG_PROPS_CONFIG_STR";
    /**
     * The seven AV-diff keys share the MG_MSG_AVDIFF_ prefix. The end-reason key ends in "Reason"
     * with mixed case, unlike its siblings, so code that builds or upper-cases these keys would
     * not match it.
     */
    public static final String sqmAvDiffStartTime = "MG_MSG_AVDIFF_START_TIME";
    public static final String sqmAvDiffEndTime = "MG_MSG_AVDIFF_END_TIME";
    public static final String sqmAvDiffDuration = "MG_MSG_AVDIFF_DURATION";
    public static final String sqmAvDiffStartValue = "MG_MSG_AVDIFF_START_VALUE";
    public static final String sqmAvDiffEndValue = "MG_MSG_AVDIFF_END_VALUE";
    public static final String sqmAvDiffEndReason = "MG_MSG_AVDIFF_END_Reason";
    public static final String sqmAvDiffCpuUsage = "MG_MSG_AVDIFF_CPU_USAGE";
    public static final String sqmCodecId = "CodecID";
    public static final String sqmVideoCodecName = "CodecName";
    public static final String sqmMimeType = "mime_type";
    public static final String sqmProfile = "profile";
    public static final String sqmLevel = "level";
    public static final String sqmError = "error";
    public static final String sqmVideoLength = "video_length";
    public static final String sqmQuitPoint = "quit_point";
    public static final String sqmLocation = "Location";
    /**
     * "ipList" has a capital L, while sqmIplist holds "iplist" in lower case. They are two
     * distinct keys, and a value written under one is not found under the other.
     */
    public static final String sqmIpList = "ipList";
    /**
     * The 261000xx int codes are spread across the class. 26100000, 26100002, 26100003 and
     * 26100004 appear individually, and 26100005 to 26100029 are grouped near the end. No constant
     * holds 26100001.
     */
    public static final int eventCode26100000 = 26100000;
    /**
     * "VideoFrameFirstPts" belongs with the frame queue keys that follow sqmVideoPktQueueSize, but
     * it is declared apart from them. It is also distinct from "VideoPktFirstPts".
     */
    public static final String sqmVideoFrameFirstPts = "VideoFrameFirstPts";
    public static final String sqmCurrentPts = "CurrentPts";
    /**
     * The live-latency keys use lower camel case, while sqmLiveLatency and sqmLowLatency-style
     * keys such as lowLatency are declared elsewhere with their own separate text.
     */
    public static final String sqmLiveLatencyCnt = "liveLatencyCnt";
    public static final String sqmLiveLatencyEffectiveTime = "liveLatencyEffectiveTime";
    public static final String sqmWatchEffectiveTime = "watchEffectiveTime";
    public static final String sqmVideoPktPeriodCounts = "VideoPktPeriodCounts";
    public static final String sqmFrameType = "frameType";
    public static final String sqmKeepAlive = "keepAlive";
    public static final String sqmCodecInfo = "codecInfo";
    public static final String sqmDecodeType = "decodeType";
    public static final String sqmDolbyIsOpen = "DolbyIsOpen";
    public static final String sqmVideoThreadMaxInternel = "VideoThreadMaxInternel";
    public static final String sqmAudioLatency = "AudioLatency";
    /**
     * These four fields have no sqm prefix in their names, but they are field keys like the rest.
     * playPos starts with a capital letter in its text, "PlayPos", while the other three start in
     * lower case.
     */
    public static final String playPos = "PlayPos";
    public static final String playTsSeq = "playTsSeq";
    public static final String lowLatency = "lowLatency";
    public static final String currentLiveLatency = "currentLiveLatency";
    /**
     * Seven consecutive string codes, "27000012" to "27000018". The only other code in this range
     * is the int eventCodeStuck, 27000000, which is of a different type.
     */
    public static final String sqmCode27000012 = "27000012";
    public static final String sqmCode27000013 = "27000013";
    public static final String sqmCode27000014 = "27000014";
    public static final String sqmCode27000015 = "27000015";
    public static final String sqmCode27000016 = "27000016";
    public static final String sqmCode27000017 = "27000017";
    public static final String sqmCode27000018 = "27000018";
    /**
     * The switch codes are single-digit strings. "1" and "2" are declared here, and "3" to "6"
     * follow at sqmSwitchStop through sqmSwitchStartPlay, giving six distinct codes in total.
     */
    public static final String sqmSwitchPause = "1";
    public static final String sqmSwitchResume = "2";
    public static final String sqmCurrentPos = "CurrentPos";
    public static final String sqmBufferSize = "BufferSize";
    public static final String sqmAvSeekResult = "AvSeekResult";
    public static final String sqmDecodeFrame = "DecodeFrame";
    public static final String sqmRenderFrame = "RenderFrame";
    public static final String sqmHttpResponse = "httpResponse";
    public static final String sqmIplist = "iplist";
    public static final String sqmCfg = "sqmCfg";
    /**
     * Equal in text to sqmM3u8Result ("result"). It differs from sqmSessionResult and
     * sqmLongLogResult, which both hold "Result" with a capital R.
     */
    public static final String sqmResult = "result";
    public static final String sqmSeiType = "seiType";
    public static final String sqmDuration = "duration";
    public static final String sqmTargetUrl = "targetUrl";
    public static final String sqmCodecName = "codecName";
    public static final String sqmSoftHard = "softHard";
    public static final String sqmInputFrame = "inputFrame";
    public static final String sqmMultiSubtitleType = "multiSubtitleType";
    public static final String sqmProtocol = "protocol";
    public static final String sqmFileType = "fileType";
    /**
     * Queue-size and first-PTS keys come in audio and video pairs for both packets and frames.
     * Only AudioFrameFirstPts is declared in this block; its video counterpart is
     * sqmVideoFrameFirstPts, declared earlier.
     */
    public static final String sqmAudioPktQueueSize = "AudioPktQueueSize";
    public static final String sqmVideoPktQueueSize = "VideoPktQueueSize";
    public static final String sqmAudioPktFirstPts = "AudioPktFirstPts";
    public static final String sqmVideoPktFirstPts = "VideoPktFirstPts";
    public static final String sqmMediaInfo = "mediainfo";
    public static final String sqmAudioFrameQueueSize = "AudioFrameQueueSize";
    public static final String sqmVideoFrameQueueSize = "VideoFrameQueueSize";
    public static final String sqmAudioFrameFirstPts = "AudioFrameFirstPts";
    public static final int eventCode26100002 = 26100002;
    /**
     * "Common_Info", "Failed_Detail_Code" and later "Failed_Detail_Des" use underscores and
     * capitals, unlike most neighbouring keys. The exact spelling must be reproduced wherever they
     * are used.
     */
    public static final String sqmCommonInfo = "Common_Info";
    public static final String sqmFailedDetailCode = "Failed_Detail_Code";
    public static final String sqmIpVersionIpType = "IpType";
    /**
     * Each media-info key carries the full MG_MSG_MEDIA_INFO_ prefix, followed by the track kind
     * and the property. For example, the video frame-rate key ends in _VIDEO_FRAMERATE.
     */
    public static final String sqmProgramUrl = "MG_MSG_PROGRAM_URL";
    public static final String sqmMediaInfoType = "MG_MSG_MEDIA_INFO_TYPE";
    public static final String sqmMediaInfoVideoCodec = "MG_MSG_MEDIA_INFO_VIDEO_CODEC";
    public static final String sqmMediaInfoVideoResolution = "MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION";
    public static final String sqmMediaInfoVideoFramerate = "MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE";
    public static final String sqmMediaInfoVideoBitrate = "MG_MSG_MEDIA_INFO_VIDEO_BITRATE";
    public static final String sqmMediaInfoAudioCodec = "MG_MSG_MEDIA_INFO_AUDIO_CODEC";
    public static final String sqmMediaInfoAudioChannels = "MG_MSG_MEDIA_INFO_AUDIO_CHANNELS";
    public static final String sqmMediaInfoAudioSamplerate = "MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE";
    public static final String sqmMediaInfoVideoRotation = "MG_MSG_MEDIA_INFO_VIDEO_ROTATION";
    public static final String sqmVideoDecoderFps = "videoDecoderFPS";
    public static final String sqmVideoRenderFps = "videoRenderFPS";
    public static final String sqmVideoDrops = "videoDrops";
    /**
     * The timing keys mostly end in "MS" or "Consume". sqmGslbScheduled is the exception, with the
     * text "GSLBScheduled" in upper case.
     */
    public static final String sqmPlayerCreateMs = "PlayerCreateMS";
    public static final String sqmDnsConsume = "DnsConsume";
    public static final String sqmGslbTcpOpenConsume = "GslbTcpOpenConsume";
    public static final String sqmGslbScheduled = "GSLBScheduled";
    public static final String sqmCdnTcpOpenConsume = "CdnTcpOpenConsume";
    public static final String sqmM3u8RequestConsume = "M3u8RequestConsume";
    public static final String sqmM3u8ParsedConsume = "M3u8ParsedConsume";
    public static final String sqmTcpOpenConsume = "TcpOpenConsume";
    public static final String sqmMediaOpenMs = "MediaOpenMS";
    public static final String sqmFirstSeekMs = "FirstSeekMS";
    /**
     * These complete the switch codes started at sqmSwitchPause: stop is "3", seek "4", quality
     * "5" and start-play "6".
     */
    public static final String sqmSwitchStop = "3";
    public static final String sqmSwitchSeek = "4";
    public static final String sqmSwitchQuality = "5";
    public static final String sqmSwitchStartPlay = "6";
    /**
     * The operator codes are strings from "0" to "6", with "99" for the name marked Unknown. Each
     * numbered pair of names takes consecutive codes; for example, CMNET1 and CMNET2 hold "1" and
     * "2".
     */
    public static final String sqmNetOperatorOther = "0";
    public static final String sqmNetOperatorCMNET1 = "1";
    public static final String sqmNetOperatorCMNET2 = "2";
    public static final String sqmNetOperatorCUNET1 = "3";
    public static final String sqmNetOperatorCUNET2 = "4";
    public static final String sqmNetOperatorCTNET1 = "5";
    public static final String sqmNetOperatorCTNET2 = "6";
    public static final String sqmNetOperatorUnknown = "99";
    /**
     * sqmSessionResult and sqmLongLogResult both hold "Result". In one map they share a single
     * entry, and the later write wins.
     */
    public static final String sqmSessionBegin = "Begin";
    public static final String sqmSessionEnd = "End";
    public static final String sqmSessionDuration = "Duration";
    public static final String sqmSessionResult = "Result";
    public static final String sqmAppName = "APP_NAME";
    public static final String sqmAppPlayerKey = "APP_PLAYER_KEY";
    public static final String sqmToken = "Token";
    public static final String sqmLongLogResult = "Result";
    public static final String sqmErrLevel = "mg_err_level";
    public static final String sqmDrmAction = "drm_action";
    public static final String sqmDrmError = "drm_error";
    public static final String sqmHttpHeader = "HttpHeader";
    public static final String sqmErrorCode = "Error_Code";
    public static final String sqmErrorAction = "Error_Action";
    public static final int eventCode26100003 = 26100003;
    public static final String sqmTsVia = "tsVia";
    public static final String sqmDataSize = "dataSize";
    /**
     * Holds "tsDuration", the same text as sqmM3u8TsDuration. Writing both to one map stores only
     * one value.
     */
    public static final String sqmTsDuration = "tsDuration";
    public static final String sqmTsDownloadSpeed = "tsDownloadSpeed";
    public static final String sqmTsTryCounts = "tsTryCounts";
    public static final String sqmTsDownloadSize = "tsDownloadSize";
    public static final String sqmBufferCachSize = "bufferCachSize";
    /**
     * The key texts for enableStuckSqm, enableM3u8Data and enableM3u8Sqm are all distinct strings,
     * even though their names are close.
     */
    public static final String sqmEnableStuckSqm = "enableStuckSqm";
    public static final String sqmEnableM3u8Data = "enableM3u8Data";
    public static final String sqmBufferCaches = "bufferCaches";
    public static final String sqmLiveLatency = "liveLatency";
    /**
     * The four stuck-cache keys form start/end pairs for video and audio. They share the suffix
     * "Cachems", which is also used by audioCachems and videoCachems.
     */
    public static final String sqmStuckStartVCachems = "stuckStartVCachems";
    public static final String sqmStuckStartACachems = "stuckStartACachems";
    public static final String sqmStuckEndVCachems = "stuckEndVCachems";
    public static final String sqmStuckEndACachems = "stuckEndACachems";
    public static final String sqmEndReason = "endReason";
    public static final String sqmStartPlayerThreshold = "startPlayerThreshold";
    public static final String sqmAudioCachems = "audioCachems";
    public static final String sqmVideoCachems = "videoCachems";
    public static final String sqmAudioCacheDuration = "audioCacheDuration";
    public static final String sqmVideoDecodeOutputInfo = "videoDecodeOutputInfo";
    public static final String sqmDeviceInfo = "deviceInfo";
    public static final String sqmRenderViewType = "renderViewType";
    public static final String sqmFirstRender = "firstRender";
    public static final String sqmSubType = "subType";
    public static final String sqmArg1 = "arg1";
    public static final String sqmMediaInfoFoundMs = "MeidaInfoFoundMS";
    public static final String sqmStartCmdReceived = "StartCmdReceived";
    public static final String sqmDecoderInitMs = "DecoderInitMS";
    public static final String sqmFirstVideoReceiveMs = "FirstVideoReceiveMS";
    public static final String sqmFirstVideoDecoderMs = "FirstVideoDecoderMS";
    public static final String sqmFirstVideoRenderMs = "FirstVideoRenderMS";
    public static final String sqmProxyHint = "ProxyHint";
    public static final String sqmHttpProxySize = "httpProxySize";
    public static final String sqmHttpProxyHit = "httpProxyHit";
    public static final String sqmPlayerType = "playerType";
    public static final String sqmRequestProxyHit = "RequestProxyHit";
    public static final String sqmIsBackground = "isBackground";
    public static final String sqmMediaTrackMask = "mediaTrackMask";
    public static final String sqmAudioType = "AudioType";
    public static final String sqmIndexSeq = "indexSeq";
    public static final String sqmIndexBegin = "indexBegin";
    public static final String sqmIndexEnd = "indexEnd";
    public static final String sqmIndexTryCount = "indexTryCount";
    public static final String sqmIndexHttpSendTime = "indexHttpSendTime";
    public static final String sqmIndexHttpReceiveTime = "indexHttpReceiveTime";
    public static final String sqmIndexVia = "indexVia";
    /**
     * "TsSeq" is not the same key as sqmM3u8TsSeq ("tsseq") or playTsSeq ("playTsSeq"). A
     * case-sensitive lookup with any one of them misses values stored under the others.
     */
    public static final String sqmTsSeq = "TsSeq";
    public static final String sqmTsBegin = "tsBegin";
    public static final String sqmTsEnd = "tsEnd";
    public static final String sqmTsHttpSendTime = "tsHttpSendTime";
    public static final String sqmTsHttpReceiveTime = "tsHttpReceiveTime";
    /**
     * Stands apart from the 26100002 to 26100004 codes declared before it, so those four ints are
     * not in one contiguous place.
     */
    public static final int eventCode26100004 = 26100004;
    public static final String sqmHostName = "hostName";
    public static final String sqmEnableM3u8Sqm = "enableM3u8Sqm";
    public static final String sqmHttpDnsHit = "httpDnsHit";
    public static final String sqmHttpDns = "httpDns";
    public static final String sqmHdrSetType = "HdrSetType";
    public static final String sqmHdrType = "HdrType";
    public static final String sqmMgCuva = "MgCuva";
    public static final String sqmRenderColor = "RenderColor";
    public static final String sqmCuvaParamErrCnt = "cuvaParamErrCnt";
    public static final String sqmIsLiveOrVod = "isLiveOrVod";
    /**
     * Equal in text to sqmResult, so both names resolve to the key "result".
     */
    public static final String sqmM3u8Result = "result";
    public static final String sqmKeyType = "keyType";
    public static final String sqmM3u8TsDuration = "tsDuration";
    /**
     * The text "tsseq" is all lower case, unlike sqmTsSeq's "TsSeq".
     */
    public static final String sqmM3u8TsSeq = "tsseq";
    public static final String sqmIsEnd = "isEnd";
    public static final String sqmListNum = "listNum";
    public static final String sqmSumTsDuration = "sumTsDuration";
    public static final String sqmM3u8Name = "m3u8Name";
    public static final String sqmHasEndlist = "hasEndlist";
    public static final String sqmSupportH265 = "supportH265";
    public static final String sqmCodeInfoName = "codeInfoName";
    public static final String sqmCdnIp = "cdnIp";
    public static final String sqmVHwDetailCode = "vHWDetailCode";
    public static final String sqmArg2 = "arg2";
    public static final String sqmArg3 = "arg3";
    public static final String sqmDetail = "detail";
    public static final String sqmSeekPos = "seekPos";
    public static final String sqmExtraInt = "ExtraInt";
    public static final String sqmFailedDetailDes = "Failed_Detail_Des";
    public static final String sqmMultiTrack = "MultiTrack";
    public static final String sqmUserOperationType = "MG_MSG_USER_OPERATIION_TYPE";
    public static final String sqmUserOperationResult = "MG_MSG_USER_OPERATION_RESULT";
    public static final String sqmUserOperationStart = "MG_MSG_USER_OPERATION_START";
    public static final String sqmUserOperationEnd = "MG_MSG_USER_OPERATION_END";
    public static final String sqmUserOperationDuration = "MG_MSG_USER_OPERATION_DURATION";
    public static final String sqmLowbitStart = "lowbitStart";
    public static final String sqmErrorStage = "errorStage";
    public static final String sqmSdkInterfaceInfo = "sdkInterfaceInfo";
    public static final String sqmNativeInterfaceInfo = "nativeInterfaceInfo";
    public static final String sqmCanChase = "canChase";
    public static final String sqmChaseResult = "chaseResult";
    public static final String sqmIsChased = "isChased";
    public static final String sqmStartSeqNo = "startSeqNo";
    public static final String sqmCurSeqNo = "curSeqNo";
    public static final String sqmM3u8UpdateData = "m3u8UpdateData";
    public static final String sqmTsDownloadData = "tsDownloadData";
    public static final String sqmM3u8DownloadNum = "m3u8DownloadNum";
    public static final String sqmM3u8UpdateNum = "m3u8UpdateNum";
    public static final String sqmAverageRate = "averageRate";
    /**
     * The codes run from 26100005 to 26100029 with gaps. No constant holds 14, 18, 19, 21, 22, 23,
     * 25 or 28 in that range.
     */
    public static final int eventCode26100005 = 26100005;
    public static final int eventCode26100006 = 26100006;
    public static final int eventCode26100007 = 26100007;
    public static final int eventCode26100008 = 26100008;
    public static final int eventCode26100009 = 26100009;
    public static final int eventCode26100010 = 26100010;
    public static final int eventCode26100011 = 26100011;
    public static final int eventCode26100012 = 26100012;
    public static final int eventCode26100013 = 26100013;
    public static final int eventCode26100015 = 26100015;
    public static final int eventCode26100016 = 26100016;
    public static final int eventCode26100017 = 26100017;
    public static final int eventCode26100020 = 26100020;
    public static final int eventCode26100024 = 26100024;
    public static final int eventCode26100026 = 26100026;
    public static final int eventCode26100027 = 26100027;
    public static final int eventCode26100029 = 26100029;
    /**
     * Two int codes, 700 and 702. No constant here holds 701.
     */
    public static final int infoCode700 = 700;
    public static final int infoCode702 = 702;
    /**
     * Sits apart from eventCodeOpen (20000002) and eventCodeClose (20000005) at the top. Together
     * they give three codes in the 2000000x range.
     */
    public static final int eventCode20000001 = 20000001;
}
