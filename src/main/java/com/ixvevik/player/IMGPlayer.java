/*
 * Declares the contract for a media player. A caller supplies input through one of the
 * setDataSource overloads, calls prepareAsync, then drives playback with start, pause, seekTo,
 * stop, reset and release. Query methods report size, position, buffer, bitrate, frame and track
 * figures. Most of the body is int constants in separate numeric blocks: player states, error
 * codes, info and event codes, feature, format and codec ids, and Dolby settings. The interface
 * enforces no call order itself, but the IllegalStateException declarations on the lifecycle
 * methods let an implementation reject a call made in the wrong state. The nested enum supplies
 * the mode argument of playQuality.
 */
package com.ixvevik.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.misc.IMediaDataSource;
import com.ixvevik.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Every field here is implicitly public static final and a compile-time constant, so its value is
 * inlined into each class that reads it; changing a number only takes effect in callers after they
 * are recompiled.
 */
public interface IMGPlayer {
    /**
     * Passed as the mode argument of playQuality, so each quality switch carries one of these
     * three strategies.
     */
    enum MGChangeQualityMode {
        //默认切换策略
        MG_SWITCH_AUTO(0),
        //进度切换
        MG_SWITCH_PROGRESS(1),
        //立即切换
        MG_SWITCH_INSTANT(2);

        /**
         * Set only by the private constructor and never reassigned in the code shown. It happens
         * to equal the ordinal (0, 1, 2), but reading it through getValue rather than ordinal()
         * keeps the number fixed if the constants are ever reordered.
         */
        private int value;

        private MGChangeQualityMode(int value) {
            this.value = value;
        }

        /**
         * Returns the number fixed at declaration, for example MG_SWITCH_PROGRESS.getValue() gives
         * 1 and MG_SWITCH_INSTANT.getValue() gives 2.
         */
        public int getValue() {
            return value;
        }
    }
    /**
     * 0-恢复
     * 1-变速
     * 2-seek
     * 3-切码率
     * 4-时移
     * 5-退出
     */
    int AVDIFF_END_REASON_RECOVERY = 0;
    int AVDIFF_END_REASON_VARIANTSPEED = 1;
    int AVDIFF_END_REASON_SEEK = 2;
    int AVDIFF_END_REASON_CHANGEQUILATY = 3;
    int AVDIFF_END_REASON_TIMESHIFT = 4;
    int AVDIFF_END_REASON_EOF_USERCANCEL =5;


    int TIME_SHIFT = 60000;

    //for player state
    int STATE_ERROR = -1;
    /**
     * Together with STATE_ERROR above, these form seven states numbered -1 through 6. Only the
     * error state is negative, so a test such as state < STATE_IDLE isolates it.
     */
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_PLAYBACK_COMPLETED = 6;

    /**
     * Hardware-decoder failure codes form one small-number family, separate from the
     * MG_MEDIA_ERROR range. -1 is the unknown case and 1 to 13 run one apart.
     */
    int ERROR_AMC_UNKNOWN                   = -1;
    int ERROR_AMC_LOW_VERSION               = 1;
    int ERROR_AMC_PIPENODE_ALLOC_FAILURE    = 2;
    int ERROR_AMC_H264_DISABLED             = 3;
    int ERROR_AMC_NEITHER_H264_NOR_HEVC     = 4;
    int ERROR_AMC_SDL_CREATE_COND_FAILURE   = 5;
    int ERROR_AMC_CONVERT_BUFFER_ALLOC_FAILURE = 6;
    int ERROR_AMC_CONVERT_SPS_PPS_FAILURE   = 7;
    int ERROR_AMC_NO_SUITABLE_CODEC_FOUND   = 8;
    int ERROR_AMC_CREATE_CODEC_FAILURE      = 9;
    int ERROR_AMC_RECREATE_CODEC_FAILURE    = 10;
    int ERROR_AMC_CONFIGURE_CODEC_FAILURE   = 11;
    int ERROR_AMC_START_CODEC_FAILURE       = 12;
    int ERROR_AMC_RECONFIGURE_CODEC_FAILURE = 13;
    /**
     * The HEVC-specific failures start at 101, apart from the general 1 to 13 run, so a value
     * above 100 in this family concerns HEVC.
     */
    int ERROR_AMC_HEVC_DISABLED             = 101;
    int ERROR_AMC_CONVERT_HEVC_NAL_FAILURE  = 102;
    int ERROR_AMC_NO_HEVC_CODEC_FOUND       = 103;
    int ERROR_AMC_RECONFIGURE_HEVC_CODEC_FAILURE = 104;
    
    /**
     * 硬解失败时对应错误码
     */
    int MG_MEDIA_ERROR_OPEN_AMC = 10000111;

    /**
     * Player error codes are 10000000 plus a small index. For example IO is 10000001 and
     * NO_DECODER is 10000025. The declaration order in this file does not follow the index:
     * BUFFER_TOO_SMALL (13) through OUTPUT_CHANGED (22) are declared further down.
     */
    int MG_MEDIA_ERROR_IO = 10000001;
    int MG_MEDIA_ERROR_TIMED_OUT = 10000002;
    int MG_MEDIA_ERROR_UNKNOWN = 10000003;
    int MG_MEDIA_ERROR_UNSUPPORTED = 10000004;

    int MG_MEDIA_ERROR_DEMUXER = 10000009;
    int MG_MEDIA_ERROR_INVALIDDATA = 10000010;
    int MG_MEDIA_ERROR_NOMEM = 10000011;
    int MG_MEDIA_ERROR_BSF = 10000012;
    int MG_MEDIA_ERROR_STREAM = 10000020;
    int MG_MEDIA_ERROR_AMEDIACODEC = 10000023;
    int MG_MEDIA_ERROR_BUG = 10000024;
    int MG_MEDIA_ERROR_NO_DECODER = 10000025;
    int MG_MEDIA_ERROR_NO_ENCODER = 10000026;
    int MG_MEDIA_ERROR_NO_MUXER = 10000027;
    int MG_MEDIA_ERROR_EXTERNAL = 10000028;

    // errno related
    int MG_MEDIA_ERROR_E2BIG = 10000029;
    /**
     * Continues from E2BIG one step per name, so EACCES is 10000030 and EXDEV, the last, is
     * 10000107. The index after 10000000 runs 29 to 107 in the order of this list rather than by
     * the system errno numbers.
     */
    int MG_MEDIA_ERROR_EACCES = 10000030;
    int MG_MEDIA_ERROR_EADDRINUSE = 10000031;
    int MG_MEDIA_ERROR_EADDRNOTAVAIL = 10000032;
    int MG_MEDIA_ERROR_EAFNOSUPPORT = 10000033;
    int MG_MEDIA_ERROR_EAGAIN = 10000034;
    int MG_MEDIA_ERROR_EALREADY = 10000035;
    int MG_MEDIA_ERROR_EBADF = 10000036;
    int MG_MEDIA_ERROR_EBUSY = 10000037;
    int MG_MEDIA_ERROR_ECANCELED = 10000038;
    int MG_MEDIA_ERROR_ECHILD = 10000039;
    int MG_MEDIA_ERROR_ECONNABORTED = 10000040;
    int MG_MEDIA_ERROR_ECONNREFUSED = 10000041;
    int MG_MEDIA_ERROR_ECONNRESET = 10000042;
    int MG_MEDIA_ERROR_EDEADLK = 10000043;
    int MG_MEDIA_ERROR_EDESTADDRREQ = 10000044;
    int MG_MEDIA_ERROR_EDOM = 10000045;
    int MG_MEDIA_ERROR_EDQUOT = 10000046;
    int MG_MEDIA_ERROR_EEXIST = 10000047;
    int MG_MEDIA_ERROR_EFAULT = 10000048;
    int MG_MEDIA_ERROR_EFBIG = 10000049;
    int MG_MEDIA_ERROR_EHOSTDOWN = 10000050;
    int MG_MEDIA_ERROR_EHOSTUNREACH = 10000051;
    int MG_MEDIA_ERROR_EIDRM = 10000052;
    int MG_MEDIA_ERROR_EILSEQ = 10000053;
    int MG_MEDIA_ERROR_EINPROGRESS = 10000054;
    int MG_MEDIA_ERROR_EINTR = 10000055;
    int MG_MEDIA_ERROR_EINVAL = 10000056;
    int MG_MEDIA_ERROR_EIO = 10000057;
    int MG_MEDIA_ERROR_EISCONN = 10000058;
    int MG_MEDIA_ERROR_EISDIR = 10000059;
    int MG_MEDIA_ERROR_ELOOP = 10000060;
    int MG_MEDIA_ERROR_EMFILE = 10000061;
    int MG_MEDIA_ERROR_EMLINK = 10000062;
    int MG_MEDIA_ERROR_EMSGSIZE = 10000063;
    int MG_MEDIA_ERROR_ENAMETOOLONG = 10000064;
    int MG_MEDIA_ERROR_ENETDOWN = 10000065;
    int MG_MEDIA_ERROR_ENETRESET = 10000066;
    int MG_MEDIA_ERROR_ENETUNREACH = 10000067;
    int MG_MEDIA_ERROR_ENFILE = 10000068;
    int MG_MEDIA_ERROR_ENOBUFS = 10000069;
    int MG_MEDIA_ERROR_ENODEV = 10000070;
    int MG_MEDIA_ERROR_ENOENT = 10000071;
    int MG_MEDIA_ERROR_ENOEXEC = 10000072;
    int MG_MEDIA_ERROR_ENOLCK = 10000073;
    int MG_MEDIA_ERROR_ENOMEM = 10000074;
    int MG_MEDIA_ERROR_ENOMSG = 10000075;
    int MG_MEDIA_ERROR_ENOPROTOOPT = 10000076;
    int MG_MEDIA_ERROR_ENOSPC = 10000077;
    int MG_MEDIA_ERROR_ENOSYS = 10000078;
    int MG_MEDIA_ERROR_ENOTBLK = 10000079;
    int MG_MEDIA_ERROR_ENOTCONN = 10000080;
    int MG_MEDIA_ERROR_ENOTDIR = 10000081;
    int MG_MEDIA_ERROR_ENOTEMPTY = 10000082;
    int MG_MEDIA_ERROR_ENOTSOCK = 10000083;
    int MG_MEDIA_ERROR_ENOTSUP = 10000084;
    int MG_MEDIA_ERROR_ENOTTY = 10000085;
    int MG_MEDIA_ERROR_ENXIO = 10000086;
    int MG_MEDIA_ERROR_EOPNOTSUPP = 10000087;
    int MG_MEDIA_ERROR_EOVERFLOW = 10000088;
    int MG_MEDIA_ERROR_EPERM = 10000089;
    int MG_MEDIA_ERROR_EPFNOSUPPORT = 10000090;
    int MG_MEDIA_ERROR_EPIPE = 10000091;
    int MG_MEDIA_ERROR_EPROTONOSUPPORT = 10000092;
    int MG_MEDIA_ERROR_EPROTOTYPE = 10000093;
    int MG_MEDIA_ERROR_ERANGE = 10000094;
    int MG_MEDIA_ERROR_EREMOTE = 10000095;
    int MG_MEDIA_ERROR_EROFS = 10000096;
    int MG_MEDIA_ERROR_ESHUTDOWN = 10000097;
    int MG_MEDIA_ERROR_ESOCKTNOSUPPORT = 10000098;
    int MG_MEDIA_ERROR_ESPIPE = 10000099;
    int MG_MEDIA_ERROR_ESRCH = 10000100;
    int MG_MEDIA_ERROR_ESTALE = 10000101;
    int MG_MEDIA_ERROR_ETIMEDOUT = 10000102;
    int MG_MEDIA_ERROR_ETOOMANYREFS = 10000103;
    int MG_MEDIA_ERROR_ETXTBSY = 10000104;
    int MG_MEDIA_ERROR_EUSERS = 10000105;
    int MG_MEDIA_ERROR_EWOULDBLOCK = 10000106;
    int MG_MEDIA_ERROR_EXDEV = 10000107;

    // CDRM
    int MG_MEDIA_ERROR_CDRM = 10000108;
    int MG_MEDIA_ERROR_CDRM_DETAIL = 10000109;

    int MG_MEDIA_ERR_STREAM = 10010227;

    /**
     * start超时错误
     */
    int MG_MEDIA_ERROR_PLAYBACK_TIMEOUT = 80000667;

    /**
     * HTTP connect interrupt
     */
    int MG_MEDIA_ERROR_HTTP_CONNECT_INTERRUPT = 10001000;

    /**
     * HTTP failures are 10001000 plus the status code. A 400 gives 10001400 and a 404 gives
     * 10001404, so code - 10001000 recovers the status. 10001499 stands for any other 4xx and
     * 10001599 for any other 5xx, while CONNECT_INTERRUPT sits at offset 0.
     */
    int MG_MEDIA_ERROR_HTTP_BAD_REQUEST = 10001400;

    int MG_MEDIA_ERROR_HTTP_UNAUTHORIZED = 10001401;

    int MG_MEDIA_ERROR_HTTP_FORBIDDEN = 10001403;

    int MG_MEDIA_ERROR_HTTP_NOT_FOUND = 10001404;

    int MG_MEDIA_ERROR_HTTP_METHOD_FORBID = 10001405;

    int MG_MEDIA_ERROR_HTTP_NOT_ACCEPT_FEATURE = 10001406;

    int MG_MEDIA_ERROR_HTTP_NEED_PROXY_AUTHORIZE = 10001407;

    int MG_MEDIA_ERROR_HTTP_REQUEST_TIMEOUT = 10001408;

    int MG_MEDIA_ERROR_HTTP_CONFLICT = 10001409;

    int MG_MEDIA_ERROR_HTTP_RESOURCE_DELETE = 10001410;

    int MG_MEDIA_ERROR_HTTP_LACK_VALID_LENGTH = 10001411;

    int MG_MEDIA_ERROR_HTTP_UNSATISFY_PREREQUISITE = 10001412;

    int MG_MEDIA_ERROR_HTTP_REQUEST_BODY_TOO_LARGE = 10001413;

    int MG_MEDIA_ERROR_HTTP_REQUEST_URI_TOO_LONG = 10001414;

    int MG_MEDIA_ERROR_HTTP_UNSUPPORT_MEDIA_TYPE = 10001415;

    int MG_MEDIA_ERROR_HTTP_RANGE_NONSTANDARD = 10001416;

    int MG_MEDIA_ERROR_HTTP_UNSUPPORT_HEADER_LABEL = 10001417;

    int MG_MEDIA_ERROR_HTTP_OTHER_4XX = 10001499;

    /**
     * The 5xx entries follow the same rule: a 503 maps to 10001503 and a 504 to 10001504.
     */
    int MG_MEDIA_ERROR_HTTP_SERVER_INTER_ERROR = 10001500;

    int MG_MEDIA_ERROR_HTTP_SERVER_UNIMPLEMENT = 10001501;

    int MG_MEDIA_ERROR_HTTP_SERVER_INVALID_GATEWAY = 10001502;

    int MG_MEDIA_ERROR_HTTP_SERVICE_UNAVAILABLE = 10001503;

    int MG_MEDIA_ERROR_HTTP_GATEWAY_TIMEOUT = 10001504;

    int MG_MEDIA_ERROR_HTTP_UNSUPPORT_VERSION = 10001505;

    int MG_MEDIA_ERROR_HTTP_VARIABLE_NAVIGATION = 10001506;

    int MG_MEDIA_ERROR_HTTP_SERVER_NOMEMORY = 10001507;

    int MG_MEDIA_ERROR_HTTP_SERVER_ERROR = 10001599;

    int MG_MEDIA_ERROR_HTTP_CDN_FORBIDDEN = 10001600;

    /**
     * CDN IP切换
     */
    int MG_MEDIA_CDNIP_CHANGE = 26100030;

    int MG_MEDIA_ERROR_DOWNGRADE_HLS = 10010232;

    /**
     * 索引文件下载错误
     */
    int MG_MEDIA_ERROR_INDEX_DOWNLOAD = 10010228;

    int MG_MEDIA_ERROR_COMPLETED = 10010226;

    /**
     * 首帧超时
     */
    int MG_MEDIA_ERROR_FIRST_VIDEO_TIMEOUT = 10010230;

    /**
     * TCP创建失败
     */
    int MG_MEDIA_ERROR_TCP_OPEN_FAIL = 10005714;

    /**
     * 所有IP连接失败
     */
    int MG_MEDIA_ERROR_ALL_IP_FAILED = 10010229;

    /**
     * IPV6连接失败
     */
    int MG_MEDIA_ERROR_IPV6_FAILED = 10010231;

    /**
     * flv链接重置错误
     * */
    int MG_MEDIA_ERROR_FLV_RESET_URL = 10010233;

    /**
     * Seek失败
     */
    int MG_MEDIA_SEEK_FAILED = 10002001;

    /**
     * 访问权限校验失败
     */
    int MG_ACCESS_RIGHT_FAILED = 10002000;

    /**
     * Stall reasons run from 30000 to 30012, one apart. These numbers reappear in other blocks:
     * 30000 is also ENCRYPT_HLS and 30002 is also MEDIA_INFO_BG_FRAMES_DOWNLOADED. A value
     * therefore has to be read together with the block it arrives as, not by the number alone.
     */
    int MGEVENT_STUCK_CLIENT_SLOWBANDWIDTH = 30000;
    int MGEVENT_STUCK_CLIENT_NOCONNECTION = 30001;
    int MGEVENT_STUCK_M3U8_NOT_UPDATE = 30002;
    int MGEVENT_STUCK_PLANTFORM_ERROR = 30003;
    int MGEVENT_STUCK_VOD_SEEK = 30004;
    int MGEVENT_STUCK_HLS_CHANGE_QUALITY = 30005;
    int MGEVENT_STUCK_START_PLAY = 30006;
    int MGEVENT_STUCK_VOD_BUTNO_ENDLIST = 30007;
    int MGEVENT_STUCK_RESUME_PLAY = 30008;
    int MGEVENT_STUCK_TS_NOT_UPDATE = 30009;
    int MGEVENT_STUCK_AUDIO_SWITCH = 30010;
    int MGEVENT_STUCK_LOCALFILE_MAY_CORRUPTION = 30011;
    int MGEVENT_STUCK_DOLBY_SWITCH = 30012;
    /**
     * The statistics event is 27000000. Its field keys sit one apart from 27000010 to 27000019,
     * leaving a gap after the event code itself.
     */
    int MGEVENT_TRAFFIC_STATISTICS = 27000000;
    int MGEVENT_TRAFFIC_SESSIONID = 27000010;
    int MGEVENT_TRAFFIC_SUD_SESSIONID = 27000011;
    int MGEVENT_TRAFFIC_DATAUSUAGE = 27000012;
    int MGEVENT_TRAFFIC_BEGINTIME = 27000013;
    int MGEVENT_TRAFFIC_ENDTIME = 27000014;
    int MGEVENT_TRAFFIC_NETTYPE = 27000015;
    int MGEVENT_TRAFFIC_PLAYDUR = 27000016;
    int MGEVENT_TRAFFIC_HOSTIP = 27000017;
    int MGEVENT_TRAFFIC_ACTION = 27000018;
    int MGEVENT_TRAFFIC_RENDITION_TYPE = 27000019;

    /**
     * Info codes from 26100000 to 26100027 are sequential, one apart. The decoder switch at
     * 26100029 and MG_MEDIA_CDNIP_CHANGE at 26100030 extend the same 261xxxxx range.
     */
    int MG_MEDIA_INFO_PLAYER_CREATED = 26100000;
    int MG_MEDIA_INFO_PLAYER_SETURL= 26100001;
    int MG_MEDIA_INFO_PLAYER_STARTCMD= 26100002;
    int MG_MEDIA_INFO_PLAYER_GSLBREQ = 26100003;
    int MG_MEDIA_INFO_PLAYER_DNSPARSE = 26100004;
    int MG_MEDIA_INFO_PLAYER_TCPOPEN = 26100005;
    int MG_MEDIA_INFO_PLAYER_M3U8REQ = 26100006;
    int MG_MEDIA_INFO_PLAYER_M3U8PARSE = 26100007;
    int MG_MEDIA_INFO_PLAYER_TSREQ = 26100008;
    int MG_MEDIA_INFO_PLAYER_MEDIAOPEN = 26100009;
    int MG_MEDIA_INFO_PLAYER_MEDIAINFO = 26100010;
    int MG_MEDIA_INFO_PLAYER_DECODERINIT = 26100011;
    int MG_MEDIA_INFO_PLAYER_CONTISEEK = 26100012;
    int MG_MEDIA_INFO_PLAYER_FIRSTDECODE = 26100013;
    int MG_MEDIA_INFO_TS_OPENINPUT = 26100014;
    int MG_MEDIA_INFO_PLAYER_AVDIFFEVENT_END = 26100015;
    int MG_MEDIA_INFO_PLAYER_AVDIFFEVENT_START = 26100016;
    int MG_MEDIA_INFO_PLAYER_HTTP_OPEN = 26100017;
    int MG_MEDIA_INFO_PLAYER_DECODER_SWITCH = 26100018;
    int MG_MEDIA_INFO_PLAYER_HTTP_HEADER = 26100019;
    int MG_MEDIA_INFO_PLAYER_HTTP_DNS_REQUEST = 26100020;
    int MG_MEDIA_INFO_PLAYER_HTTP_CONNECT = 26100021;
    int MG_MEDIA_INFO_PLAYER_DOLBY_OPEN = 26100022;
    int MG_MEDIA_INFO_PLAYER_DOLBY_CLOSE = 26100023;
    int MG_MEDIA_INFO_PLAYER_BUFFER_SEEK = 26100024;
    int MG_MEDIA_INFO_CONNECT_IPV6_FAILED = 26100025;
    int MG_MEDIA_INFO_HLS_IDX_SEGMENT_DOWNLOAD_FIN = 26100026;
    int MG_MEDIA_INFO_HLS_TS_SEGMENT_DOWNLOAD_FIN = 26100027;

    /** 解码器切换 */
    int MG_MEDIA_INFO_DECODER_SWITCH = 26100029;
    /**码率切换请求*/
    int MG_MEDIA_REQ_BITRATECHANGE=28000000;
    /**切换到更高bitrate*/
    int MG_MEDIA_REQ_BITRATECHANGE_HIGHER=28000001;
    /**切换到更低bitrate*/
    int MG_MEDIA_REQ_BITRATECHANGE_LOWER=28000002;

    /**
     * Belongs to the 20000001 to 20000006 group whose other members are declared just below. It is
     * listed first but carries the third value.
     */
    int MG_MEDIA_INFO_REQ_RECONNECT = 20000003;

    /**
     * player manager control related flag
     */
    int MG_MEDIA_INFO_SLOW_BANDWIDTH = 20000001;
    int MG_MEDIA_INFO_TS_DOWNLOAD_DONE = 20000002;

    /**
     * 用户操作开始
     * */
    int MG_MEDIA_INFO_USER_OPERATION_START = 20000004;

    /**
     * 用户操作结束
     * */
    int MG_MEDIA_INFO_USER_OPERATION_END = 20000005;

    /**
     * CDRM证书初始化请求
     * */
    int MG_MEDIA_INFO_INIT_CDRM_REQ = 20000006;


    /**
     * M3U8更新错误
     */
    int MG_MEDIA_ERROR_M3U8_UPDATE = 10000200;
    /**
     * Follows MG_MEDIA_ERROR_M3U8_UPDATE by one, in a 100002xx pair separate from the main player
     * error indices.
     */
    int MG_MEDIA_ERROR_TS_DOWNLOAD = 10000201;

    /** ---------------------------流打开错误码--------------------------- */
    /**
     * 查找解码器失败
     */
    int MG_MEDIA_ERROR_STREAM_OPEN_FIND_DECODERNAME = 10000800;
    /**
     * 打开解码器失败
     */
    int MG_MEDIA_ERROR_STREAM_OPEN_OPEN_CODEC = 10000801;
    /**
     * 打开音频流失败
     */
    int MG_MEDIA_ERROR_STREAM_OPEN_OPEN_AUDIO = 10000802;
    /**
     * 创建线程失败
     */
    int MG_MEDIA_ERROR_STREAM_OPEN_CREATE_THREAD = 10000803;
    /**
     * 创建管道解码器失败
     */
    int MG_MEDIA_ERROR_STREAM_OPEN_PIPE_CODEC = 10000804;

    /** ---------------------------网络层错误码--------------------------- */
    /**
     * 协议错误
     */
    int MG_MEDIA_ERROR_PROTOCOL = 10000019;
    /**
     * Input changed between calls.
     */
    int MG_MEDIA_ERROR_INPUT_CHANGED = 10000021;

    /** ---------------------------解码器错误码--------------------------- */
    /**
     * Buffer too small.
     */
    int MG_MEDIA_ERROR_BUFFER_TOO_SMALL = 10000013;
    /**
     * End of file.
     */
    int MG_MEDIA_ERROR_EOF = 10000014;
    /**
     * Immediate exit was requested.
     */
    int MG_MEDIA_ERROR_EXIT = 10000015;
    /**
     * Filter error.
     */
    int MG_MEDIA_ERROR_FILTER = 10000016;
    /**
     * Option error.
     */
    int MG_MEDIA_ERROR_OPTION = 10000017;
    int MG_MEDIA_ERROR_PATCHWELCOME = 10000018;

    /**
     * Output changed between calls.
     */
    int MG_MEDIA_ERROR_OUTPUT_CHANGED = 10000022;


    /** =============================================================================================== **/
    // Features
    int DOLBY = 10000;
    /**
     * Each feature family uses a multiple of 10000 as its base and adds 1, 2, 3 for variants. For
     * example DOLBY 10000 has DOLBY_SURROUND 10002, and HWDECODER 80000 has HWDECODER_H265 80002.
     */
    int DOLBY_DIALOG_ENHANCER = 10001;
    int DOLBY_SURROUND = 10002;
    int DOLBY_MULTIPLEXED_STREAMS = 10003;
    int FFT = 20000;
    int ENCRYPT_HLS = 30000;
    int ENCRYPT_HLS_CHINA_DRM = 30001;
    int ENCRYPT_HLS_MG_DRM = 30002;
    int TRANSPROTOCOL = 70000;
    int TRANSPROTOCOL_HTTP = 70001;
    int TRANSPROTOCOLRTMP = 70002;
    int HWDECODER = 80000;
    int HWDECODER_H264 = 80001;
    int HWDECODER_H265 = 80002;
    int VRVIDEO = 90000;
    int VRVIDEO_360 = 90001;

    // Feature list config flags
    int MG_FEATURELIST_CONFIG_DOLBY = 1;
    /**
     * With MG_FEATURELIST_CONFIG_DOLBY at 1 above, each flag is a distinct power of two. Flags
     * therefore combine with bitwise OR and are tested with AND: DOLBY | CHINA_DRM gives 9, and 9
     * & MG_FEATURELIST_CONFIG_MG_DRM gives 0.
     */
    int MG_FEATURELIST_CONFIG_PW = 2;
    int MG_FEATURELIST_CONFIG_OPENH264 = 4;
    int MG_FEATURELIST_CONFIG_CHINA_DRM = 8;
    int MG_FEATURELIST_CONFIG_MG_DRM = 16;
    int MG_FEATURELIST_CONFIG_ANALITICS = 32;

    // Formats
    int FORMATS = 40000;
    /**
     * Container formats extend the FORMATS base of 40000 by 1 to 5. HDR types use a separate 41000
     * sub-range.
     */
    int FORMATS_AAC = 40001;
    int FORMATS_AC3 = 40002;
    int FORMATS_FLV = 40003;
    int FORMATS_HLS = 40004;
    int FORMATS_MP4 = 40005;
    /**
     * HDR kinds start at 41000 for SDR. FORMATS_HDRTYPE_CUVA and FORMATS_HDRTYPE_VIVID both hold
     * 41020, so a comparison against either name matches the same value.
     */
    int FORMATS_HDRTYPE_SDR = 41000;
    int FORMATS_HDRTYPE_HLG = 41001;
    int FORMATS_HDRTYPE_HDR10 = 41002;
    int FORMATS_HDRTYPE_HDR10_PLUS = 41003;
    int FORMATS_HDRTYPE_DOLBY_VISION = 41010;
    int FORMATS_HDRTYPE_CUVA = 41020;
    int FORMATS_HDRTYPE_VIVID = 41020;

    // Codecs
    int CODEC = 50000;
    /**
     * Video codecs extend the CODEC base of 50000 by 1 and 2 and audio codecs by 3 and 4.
     * CODEC_AUDIO_VIVID instead sits at 51000, outside that run.
     */
    int CODEC_H264 = 50001;
    int CODEC_H265 = 50002;
    int CODEC_AUDIO_VIVID = 51000;
    int CODEC_AAC = 50003;
    int CODEC_AC3 = 50004;

    // Dolby decode settings
    int DLB_DECODE_DAP_OFF = 0;
    /**
     * DLB_DECODE_DAP_ON and DLB_DECODE_ENDP_STEREO_SPEAKER are both 1. Each one is only meaningful
     * as the argument of its own setter: setDolbyDapOnoff or setDolbyEndpoint.
     */
    int DLB_DECODE_DAP_ON = 1;
    int DLB_DECODE_ENDP_STEREO_SPEAKER = 1;
    int DLB_DECODE_ENDP_STEREO_HEADPHONE = 2;
    int DLB_DECODE_DIALOG_ENHANCEMENT_OFF = 0;
    /**
     * These four levels, 0, 1, 6 and 12, are the named values documented for
     * setDolbyDialogEnhancementGain. They are unevenly spaced, so only these four have names here.
     */
    int DLB_DECODE_DIALOG_ENHANCEMENT_DEFAULT = 1;
    int DLB_DECODE_DIALOG_ENHANCEMENT_MEDIUM = 6;
    int DLB_DECODE_DIALOG_ENHANCEMENT_HIGH = 12;

    // Message
    int MEDIA_INFO_UNKNOWN = 1;
    /**
     * Message codes are spread across separate ranges. The 700s are buffering and bandwidth, with
     * 701 and 702 as a start/end pair. The 800s are stream properties, the 900s subtitles, and
     * 10001 upward covers rotation, recording and switch results.
     */
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_FIRST_VIDEO_PKT = 4;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_RECORD_COMPLETE = 10201;
    int MEDIA_INFO_HLS_STOP_SEQ = 10202;
    int MEDIA_INFO_LIVE_SWITCH_COMPLETE = 10204;
    int MEDIA_INFO_LIVE_SWITCH_FAILED = 10205;
    int MEDIA_INFO_QUALITY_SWITCH_COMPLETE = 10301;
    int MEDIA_INFO_BG_FRAMES_DOWNLOADED = 30002;

    // the degree of the http connection
    int MEDIA_INFO_CONNEC_UNKNOWN = 10100;
    /**
     * Connection-stage codes run from 10100 to 10104. The statistics codes below continue from
     * 10105 in the same range.
     */
    int MEDIA_INFO_CONNEC_DNS = 10101;
    int MEDIA_INFO_CONNEC_REDIRECT = 10102;
    int MEDIA_INFO_CONNEC_HIT = 10103;
    int MEDIA_INFO_CONNEC_PLAYLIST = 10104;

    // hit status
    int kCdnCacheStatusUnknown = 0;
    int kCdnCacheStatusMiss = 1; // fetch origin
    int kCdnCacheStatusHit = 2; // read disk
    int kCdnCacheStatusMemHit = 3; // read memory

    // statistics
    int MEDIA_INFO_HLSDOWNLOAD_BYTES= 10105;
    /**
     * Apart from MEDIA_ERROR_ALL_IP_FAILED, the statistics codes stay in the 101xx and 104xx
     * ranges. That one holds 10010229, the same value as MG_MEDIA_ERROR_ALL_IP_FAILED, so both
     * names match the same code.
     */
    int MEDIA_INFO_HLSDOWNLOAD_SPEED= 10106;
    int MEDIA_INFO_TCP_OPEN = 10108;
    int MEDIA_INFO_TCP_READ = 10109;
    int MEDIA_ERROR_ALL_IP_FAILED = 10010229;
    int MEDIA_INFO_TCP_TIMEOUT = 10110;
    int MEDIA_INFO_GET_CDN_CACHE_STATUS = 10401;
    int MEDIA_INFO_VIDEO_RENDERD_COMPLETE = 10402;
    int MEDIA_HTTP_PROXY_FAILED = 600;


    /**
     * One of four ways to supply input. Unlike the other overloads it declares no checked
     * exceptions, so callers need no IOException handling around it.
     */
    void setDataSource(IMediaDataSource source);

    /**
     * @param url
     * @throws IOException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     * @throws SecurityException
     */
    void setDataSource(String url) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * @param context
     * @param uri
     * @throws IOException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     * @throws SecurityException
     */
    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    /**
     * @param fd
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    void setDataSource(FileDescriptor fd) throws IOException,
            IllegalArgumentException, IllegalStateException;


    /**
     * Prepare playback
     *
     * @throws IllegalStateException
     */
    void prepareAsync() throws IllegalStateException;

    /**
     * Start or resume the playback
     *
     * @throws IllegalStateException
     */
    void start() throws IllegalStateException;

    /**
     * Stop the playback.
     * @throws IllegalStateException
     */
    void stop() throws IllegalStateException;

    /**
     * Pauses the playback
     *
     * @throws IllegalStateException
     */
    void pause() throws IllegalStateException;

    /**
     * Pauses downloading
     *
     * @throws IllegalStateException
     */
    void pauseDownload() throws IllegalStateException;

    /**
     * Unlike prepareAsync, start, stop and pause, release and reset declare no
     * IllegalStateException, so callers need not guard them with a catch.
     */
    void release();

    void reset();

    void setSurface(Surface surface);

    /**
     * Takes separate gains for the left and right channels, so a mono change needs the same value
     * passed twice.
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * Gets the width of the video.
     *
     * @return the width of the video
     * @see IMGPlayer#getVideoHeight
     */
    int getVideoWidth();

    /**
     * Gets the height of the video.
     *
     * @return the height of the video
     * @see IMGPlayer#getVideoWidth
     */
    int getVideoHeight();

    /**
     * Read together with getVideoSarDen as the numerator and denominator of one ratio. A caller
     * that divides them must handle a zero denominator before doing so.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    /**
     * Returns the resolution as text, unlike getVideoWidth and getVideoHeight, which return
     * separate ints.
     */
    String getVideoResolution();

    /**
     * @return the duration in milliseconds
     */
    long getDuration();

    /**
     * Return the current playing position.
     *
     * @return the current position in milliseconds
     */
    long getCurrentPosition();

    /**
     * Seeks to specified time position
     *
     * @param pos The offset in milliseconds from the start to seek to
     * @throws IllegalStateException
     */
    void seekTo(long pos) throws IllegalStateException;

    /**
     * This flag indicates whether play in loop.
     * return true for loop,otherwise for not.
     */
    boolean isLooping();

    /**
     * Set player loop flag.
     *
     * @param looping
     */
    void setLooping(boolean looping);

    /**
     * Checks if playback is active.
     */
    boolean isPlaying();

    /**
     * Checks if playable.
     */
    boolean isPlayable();

    /**
     * 通知播放器更新GSLB url
     * @param new_url
     */
    boolean setNewGSLBUrl(String new_url);

    /**
     * 获取当前音轨的bitrate
     */
    int getAudioBitrate();

    /**
     * 获取当前视频码率
     */
    int getVideoBitrate();

    int getCurrentSeq();

    /**
     * The buffered amount is exposed in two units: this one as a size, and getBufferAvailMSec as
     * milliseconds, per its suffix.
     */
    long getBufferAvailSize();

    long getBufferAvailMSec();

    /**
     * 获取缓冲区的使用百分比
     *
     * @return the value of the buffering [int]
     */
    int getBufferingPercentage();

    /**
     * 获取缓冲区的总大小
     *
     * @return the value of the buffering [byte]
     */
    long getBufferTotalSize();

    /**
     * 获取缓冲区的使用Size
     *
     * @return the value of the buffering [byte]
     */
    long getBufferUsedSize();

    /**
     * Returned as an int, while the buffer sizes above are longs, so large values here have the
     * narrower int range.
     */
    int getDownloadSpeed();

    /**
     * 获取当前媒体信息
     */
    Bundle getCurrentMediaInfo();

    String getDataSource();

    String getPlayerID();

    /**
     * Timing and rate figures: a long timestamp, frame rates as floats, and an audio/video
     * difference as a float.
     */
    long getCurrentPTS();
    float getDisplayFPS();
    float getDecoderFPS();
    float getAVDiff();
    double getAVq2dBaseTime();

    /**
     * Frame counters are longs, so they can grow over long sessions without reaching the int
     * limit.
     */
    long getDecodeFrame();
    long getRenderFrame();
    long getFrameDropped();

    /**
     * The boolean result lets an implementation refuse a rate. getMaxPlaybackRate gives the upper
     * limit a caller can check before asking.
     */
    boolean setPlaybackRate(float rate);
    float getPlaybackRate();
    float getMaxPlaybackRate();

    /**
     * select track
     */
    int selectTrack(int videosz, int audiosz);

    /**
     * Takes a type and an index, and returns an int status where deselectTrack returns only a
     * boolean.
     */
    int setTypeSelected(int type,
                        int index);

    /**
     * deselect track
     *
     * @param index
     * @return
     */
    boolean deselectTrack(int index);

    /**
     * 获取选中的Track
     *
     * @param trackType
     * @return
     */
    int getSelectedTrack(int trackType);

    /**
     * 获取Track的类型
     *
     * @return
     */
    int getTrackInfoType();


    /**
     * The three getters return arrays of ITrackInfo, one per kind of track, for use with the
     * selection methods above.
     */
    ITrackInfo[] getAudioTracks();

    ITrackInfo[] getVideoTracks();

    ITrackInfo[] getSubtitleTracks();

    int switchSubtitle(int stream, int subChangeMode);

    boolean isSwitchingAudioTrack();

    /**
     * The first argument is a playlist string and the second picks one of the MGChangeQualityMode
     * strategies for the switch.
     */
    void playQuality(String M3U8, MGChangeQualityMode mode);

    int getOperationResultFromSwitchReason(int switchReason);

    float getWatchedDur();

    /**
     * Returns inner player debug infos.
     * @return inner player settings
     */
    Bundle getDebugInfos();

    /**
     * Returns Network quality.
     * @return network quality
     */
    float getNetQuality();

    Bundle getStatisticsPeriodDownloadInfos();

    /**
     * The boolean argument asks for the traffic statistics to be reset as part of the read.
     */
    Bundle getTrafficDataStat(boolean reset);

    /**
     * Takes two ints, a frequency and a count, that together configure the bandwidth calculation;
     * the method returns nothing.
     */
    void setBandWidthCaclFreq(int calcFreq, int calcCount);

    /**
     * 获取截图
     * @param width
     * @param height
     * @return
     */
    Bitmap getCurrentSnapshot(int width, int height);
    /**
     * Passes bitmap pixel data as ints along with its width and height, so the three arguments
     * describe one image.
     */
    void sendBmpDataToNative(int bmpWidth, int bmpHeight, int[] bmpData);
    void setBackGround(boolean isBackGround);

    /**
     * Boolean switches with no return value, so callers cannot learn from the call whether the
     * change took effect.
     */
    void setRendererPause(boolean isRendererPause);

    void renderViewType(int viewType);

    void setOverlayFormatOpenGL();

    /**
     * Host redirects are supplied as a string-to-string map in a single call.
     */
    void redirectHostSet(Map<String, String> map);

    /**
     * 直播时seek拖动是否可用
     *
     */
    void setLivePlaySeekable(boolean seekable);

    /**
     * 直播时左右拖动时使用，设置起始序号
     *
     * @param no
     */
    void setDispStartNo(int no);

    /**
     * 直播时左右拖动时使用，设置终止序号
     */
    void setDispStopNo(int no);

    /**
     * 直播时左右拖动时使用
     *
     * @param enable - true， 表示可以seek拖动
     */
    void setLiveSeek(boolean enable);

    /**
     * 音频数据获取数据回调功能开关接口
     * @param enable 字段决定音频数据回调功能的开闭
     */
    void setAudioRenderDataCallbackEnable(boolean enable);

    /**
     *
     * @param startTime 起播seek位置
     *
     */
    void setSeekAtStart(long startTime);

    /**
     * The stream type and the audio session are plain ints with no constant set declared in this
     * interface.
     */
    void setAudioStreamType(int type);

    int getAudioSession();

    /**
     * 获取当前可用缓冲的时长
     *
     * @return
     */
    long getVideoCachedDuration();
    long getAudioCachedDuration();

    /**
     * 获取直播延迟时长 ms
     */
    long getLiveLatencyTime();

    /**
     * Setter counterpart of getLiveLatencyTime, whose doc gives the unit as milliseconds.
     */
    void setLiveLatencyTime(long latencyTime);

    /**
     *  设置最大缓冲时长 单位:s
     */
    void setMaxBufferDurSec(int MaxBufferDurSec);

    /**
     * 设置flv探测大小
     */
    void setFlvProbeSize(int flvProbeSize);

    /**
     * 设置是否静音播放
     */
    void setMutePlay(boolean isMute);
    /**
     * 注册回调
     */
    void setPlayerEventLisenter(IMGPlayerListener listener);

    /**
     * Takes the period as a single int interval.
     */
    void setPlayDurationPeriod(int interval);

    /**
     * set local file dir, which includes key file path, cdrm path
     * @param path dir of cdrm file and key file for MG DRM
     * @param type see ENCRYPT_HLS_*
     */
    void setDrmKeyPath(String path, int type);

    void setStreamInfo(MGStreamInfo streamInfo);

    /**
     * SQM parameters and app maps arrive as maps. sendAppMapToEvent takes a raw Map and returns an
     * int status, while addSQMParameter returns nothing.
     */
    void addSQMParameter(Map<String, String> params);

    int sendAppMapToEvent(Map mapParams);

    /**
     * Records one user operation as a command, a result code and a long time value.
     */
    void addUserOperationToSqm(int cmd, int resultCode, long operationTime);

    void setSeekAtStartToF(long startTime);

    void setRtmpLowLatencyEnable(boolean isLowLatencyMode);

    /**
    * @brief 开始录制
    * @param[IN] dumpDir 存储路径目录
    */
    int startRecording(String dumpDir);

    /**
     * Ends what startRecording began; startRecording returns an int status but this call reports
     * nothing back.
     */
    void stopRecording();

    /**
     * A second listener slot, separate from setPlayerEventLisenter, with its own listener type.
     */
    void setPlayerManagerListener(PlayerManagerListener listener);

    /**************************
     **	    Dolby - API		 **
     *************************/

    /**
    * @brief 返回播放器支持的方法
    */
    String playerSupportMethods();

    /**
    * @brief 是否使用杜比解码器
    */
    boolean isUsingDolbyCodec();

    /**
     * openDolby takes a type string and closeDolby takes nothing, so one call ends whatever the
     * matching open started.
     */
    void openDolby(String type);
    void closeDolby();

    /**
    * @brief 设置杜比辅流索引
    */
    void setDolbyAssociatedIndex(int associated_type) throws MGIllegalArgumentException;

    /**
    * @brief 选择开启还是关闭杜比音效
    * @param[IN] 0表示关闭, 1表示打开
    */
    void setDolbyDapOnoff(int onoff) throws MGIllegalArgumentException;

    /**
    * @brief 设置杜比输出端点
    * @param[IN] 见DLB_DECODE_ENDP_*
    */
    void setDolbyEndpoint(int endpoint) throws MGIllegalArgumentException;

    /**
    * @brief 混合两种音频
    * @param[IN] position1 0 main, 1 associated1, 2 associated2, 3 associated3
    * @param[IN] position2 0 main, 1 associated1, 2 associated2, 3 associated3
    * @param[IN] balance 混合比例
    */
    void mixAudioTracks(int position1, int position2, int balance) throws MGIllegalArgumentException;

    /**
    * @brief 设置杜比输出参数
    */
    void setDolbyOutputWave(String command);

    /**
    * @brief 配置是否进行主流和辅流的混合
    * @param[IN] enable:0 - 不混合; 1-混合
    */
    void setDolbyMixerSwitch(int enable) throws MGIllegalArgumentException;

    /**
    * @brief 设置主音轨所要混合的主从流类型。
    * @param[IN] pref:0 - MAIN; 1 - ASSOCIATED, 2 - BOTH
    */
    void setDolbyMainAssoPref(int pref) throws MGIllegalArgumentException;

    /**
    * @brief 设置要混合的主流索引
    * @param[IN] index: 所要设置的主流index
    */
    void setDolbyMainIndex(int index) throws MGIllegalArgumentException;

    /**
     * 设置对话增强档值
     * @param gain 见DLB_DECODE_DIALOG_ENHANCEMENT_*
     */
    void setDolbyDialogEnhancementGain(int gain) throws MGIllegalArgumentException;

    /**
     * @brief 是否有多音轨可供选择
     * @return true:两路音轨或多路音轨  false:一路音轨
     */
    boolean isMultiAudioDolby();

    /**
     * Returned as an int, while positions and durations elsewhere in this interface are longs.
     */
    int getFirstVideoRenderTime();

    /**
     * The which_type argument chooses which snapshot details come back in the Bundle.
     */
    Bundle getSnapshotInfo(int which_type);

    /**
     * @param context
     * @param NetBrightness
     */
    void setBrightness(Context context, float NetBrightness);

    /**
     * A plain on/off flag with no return value, so the call itself does not confirm whether the
     * seek mode changed.
     */
    void enableAccurateSeek(boolean enable);
}
