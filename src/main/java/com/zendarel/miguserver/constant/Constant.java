/*
 * Collects the server's shared constants in one holder: result and error codes, SDK and cloud-disk
 * status numbers, upload states, and the key names used for request and response parameters. Every
 * member is a public static final String or int, so each is a compile-time constant that the Java
 * compiler copies into the classes that use it. A changed value here therefore reaches a caller
 * only after that caller is recompiled. Most codes are strings and must be compared with equals
 * rather than ==, and an int status never equals a string code with the same digits.
 */
package com.zendarel.miguserver.constant;

/**
 * Has no instance state or methods; members are read only through the class name.
 */
public class Constant {
    
    /**
     * This is the string "4", unlike the int status 4 below, so the two cannot be mixed in one
     * comparison.
     */
    public static final String NOT_NETWORK_ERROR = "4";			//无网络
    public static final String TOKEN_OUT_OF_DATE = "203";		//Token过期
    
    /**
     * SDK setup results are plain ints, with 0 for success and 1 for failure.
     */
    public static final int MIGU_SDK_INIT_SUCCESS = 0;			//SDK初始化成功
    public static final int MIGU_SDK_INIT_FAILE = 1;			//SDK初始化失败
    
    /**
     * Cloud-disk states share the int type with the SDK results but start at 2, so the values 0 to
     * 4 do not overlap.
     */
    public static final int CLOUD_FILE_HAVE_AT_UPLOADING_STATUS = 2;//云盘中有文件处于上传状态
    public static final int CLOUD_MAKE_FILE_TO_WAITING_STATUS = 3;  //云盘中文件进入等候状态
    public static final int CLOUD_MAKE_FILE_TO_UPLOAD_NOW = 4;      //云盘中有等待上传文件，立刻进入上传状态
    /**
     * Has no comment of its own and sits apart from the 2 to 4 sequence above it.
     */
    public static final int CLOUD_MAKE_NOTHING_FILE = 255;
    
    //上传视频
    public static final String	CREATE_UPLOAD_FILE_PARAMS_NULL	= "-1";	//上传参数不能为空
    public static final String  VERIFY_TOKEN_FAIL 		        = "-2";	//校验token失败
    /**
     * The negative string codes in this group (-1, -2, -4, -11, -12, -100, -300) are kept apart
     * from positive three-digit codes such as 702, 501 and 508 further down.
     */
    public static final String	UNKONW_ERROR 					= "-300";// 未知错误
    public static final String	FAIL_TO_CALL_DEMAND_UTIL 		= "-4";// 调用createDemandUtil失败
    public static final String	FAIL_TO_CALL_MIDDLEWARE_URL 	= "-100";// 调用中间件接口错误
   
    public static final String	FAIL_GENERATE_TEMP_FILE			= "-11";// 生成临时文件失败
    public static final String	INPUT_STREAM_IS_NULL			= "-12";// 开启文件输入流失败
    
    public static final String  CREATE_UPLOAD_FILE_TASK_FAIL		= "702";	//创建视频上传任务失败
    
    /**
     * From here most values are parameter key names rather than codes; TOKEN and ATOKEN are two
     * distinct keys, "token" and "atoken".
     */
    public static final String	TOKEN 							= "token";//token校验
    public static final String	ATOKEN 							= "atoken";//atoken校验
    /**
     * ATOKEN_ERROR is a code, not a key, even though it sits among the key names.
     */
    public static final String	ATOKEN_ERROR 					= "230";//atoken错误
    public static final String	RET 							= "ret";
    public static final String	GID 							= "gid";
    public static final String	BLOCK 							= "block";
    public static final String	BLOCKS 							= "blocks";
    public static final String	CMD 							= "cmd";
    public static final String	MD5 							= "md5";
    public static final String	CATALOG_ID					= "catalog_id";
    public static final String	CATALOG_NAME				    = "catalog_name";    			
    public static final String	CONTENT 						= "content";
    public static final String	CHANNEL_ID 						= "channelId";
    public static final String	NET_TYPE 						= "netType";
    public static final String	STATUS 							= "status";
    
    
    /**
     * Upload states are the strings "1" to "3", in the order uploading, waiting, paused, and are
     * independent of the int cloud states 2 to 4 above.
     */
    public static final String  PAUSED_UPLOAD_FILE 			    = "3";//暂停上传
    public static final String  UPLOADING_FILE 				    = "1";//正在上传
    public static final String  WAITING_UPLOAD_FILE 			= "2";//等待上传
    public static final String 	NOT_CREATE_ERROR				= "501";//创建文件出错
    public static final String 	TRANS_QUERY_PRESENT_FAIL		= "704";//查询文件转码进度失败
    public static final String 	UPLOAD_FILE_FAIL_CANCEL		    = "701";
    public static final String	UPDATE_UPLOAD_FILE_CONNECT_FAIL = "300";
    public static final String	UPDATE_UPLOAD_FILE_STATUS_FAIL  = "703";
   
    
    /**
     * UPLOAD_FILE_SUCCESS and RESULT_CODE_SUCCESS both hold "0", while RESPONSE_RET_SUCCESS is the
     * four-character "0000", so a "0000" reply equals neither of the "0" constants.
     */
    public static final String 	UPLOAD_FILE_SUCCESS				= "0";
    public static final String 	RESPONSE_RET_SUCCESS			= "0000";
    public static final String 	MERGE_FILE_ERROR				= "508";//合并文件出错
    public static final String 	UPLOAD_FILE_NAME_INVALID		= "509";
    
    /**
     * There are two paging styles: these snake_case keys and the camelCase PAGE_NUM2 and
     * PAGE_SIZE2 below. Pick the pair that matches the interface being called.
     */
    public static final String 	PAGE_NUM 					    = "page_number";
    public static final String 	PAGE_SIZE 					    = "page_size";
    public static final String 	OFFSET                          = "offset";
    public static final String 	LIMIT                           = "limit";
    public static final String 	ORDERBY                         = "orderby";
    public static final String 	PUBLISHSTATUS                    = "publishstatus";
    
    public static final String 	PAGE_NUM2 					    = "pageNum";
    public static final String 	PAGE_SIZE2 					    = "pageSize";	
    public static final String 	ID 					     	    = "id";
    public static final String 	ARTICLE_ID 					    = "articleId";
    
    public static final String 	CATEGORY 					    = "category";
    public static final String 	COVER 					        = "cover";
    public static final String 	TYPE 					        = "type";
    public static final String 	DESCRIPTION 					= "description";
    public static final String 	INTRODUCTION 					= "introduction";
    public static final String 	LABLES 					        = "lables";
    
    public static final String 	MSG 							= "msg";
    public static final String 	USER_HEAD_IMG				    = "userHeadImg";
    public static final String 	USER_NAME				        = "userName";
    /**
     * USER_ID is "user_id" while USERID further down is "userid"; despite the similar names they
     * are different keys.
     */
    public static final String 	USER_ID				            = "user_id";
    public static final String 	RESULT_CODE_SUCCESS				= "0";
    /**
     * Unlike the other result codes, this is message text rather than a number.
     */
    public static final String 	RESULT_CODE_FAILURE				= "get result fail";
    

    /**
     * These keys match the callback fields of the upload parameters bean and keep the same
     * camelCase spelling, such as "cbCtrlUrl".
     */
    public static final String 	MD5_SUM 						= "md5sum";
    public static final String 	CB_CTRL_URL 					= "cbCtrlUrl";
    public static final String 	CB_IMG_URL 					    = "cbImgUrl";
    public static final String 	CB_REVIEW_URL 					= "cbReviewUrl";
    public static final String 	CB_TRANS_URL 					= "cbTransUrl";
    public static final String 	CB_UPLOAD_URL 					= "cbUploadUrl";
    public static final String 	CB_FINISH_URL 					= "cbFinishUrl";
    public static final String 	UID 							= "uid";
    public static final String 	UNAME 							= "uname";
    public static final String 	RESULT 							= "result";
    public static final String 	CLIENT_ID 						= "clientId";
    public static final String 	DESC 							= "desc";
    public static final String 	FILENAME 						= "filename";
    public static final String 	FILE_SIZE 				        = "file_size";
    public static final String 	TRANS_VERSION 					= "trans_version";
    public static final String 	FILE_UGC_TYPE 					= "file_ugc_type";
    public static final String 	TITLE 						    = "title";
    public static final String 	AUTHOR 						    = "author";
    
    public static final String 	TFLAG 							= "tflag";
   
    
    
    /**
     * APP_ATOKEN and APP_UID repeat the values of ATOKEN and UID, so either name produces the same
     * key.
     */
    public static final String	APP_ATOKEN 						= "atoken";
    public static final String	APP_UID 						= "uid";
    
    public static final String	VTYPE 							= "vtype";
    public static final String	NAME 							= "name";
    public static final String	TAG 							= "tag";
    public static final String	PASSWD 							= "passwd";
    public static final String	FILTER_TYPE 					= "filterType";
    public static final String	VID 							= "vid";
    public static final String	VIDS 							= "vids";
    public static final String	TIME 							= "time";
    public static final String	SUMMARY 						= "summary";
    public static final String	BEGIN_TIME 						= "beginTime";
    public static final String	END_TIME 						= "endTime";
    public static final String	COVER_IMG 						= "cover_img";
    /**
     * Key values do not always follow the constant names: most are snake_case but "blocksize" is
     * not, and START holds "resumeDownload". Copy each value exactly rather than deriving it from
     * the name.
     */
    public static final String  SERVER_ADDR						="server_addr";
    public static final String  FTOKEN							="ftoken";
    public static final String  FILE_NAME						="file_name";
    public static final String  BLOCK_SIZE						="blocksize";
    public static final String  CURRENT_BLOCK					="current_block";
    public static final String  TAGS							="tags";
    public static final String  PUBLIC_FLAG						="public_flag";
    public static final String  TRANS_FLAG						="trans_flag";
    public static final String  EXTENSION						="extension";
    public static final String  TOTAL_BLOCK						="total_block";
    public static final String  REMAINING_BLOCK					="remaining_block";
    public static final String  NAS_PATH						="nas_path";
    public static final String  TASK_ID						    ="task_id";
    public static final String  TRANS_TYPE_LIST					="trans_type_list";
    public static final String  START							="resumeDownload";
    public static final String  USERID							="userid";
    public static final String  SOURCE							="source";
    public static final String  FINISHED_PRESENT				="finished_present";
   
    
    public static final String  START_DATE						="start_date";
    public static final String  END_DATE						="end_date";
    public static final String  CHILD						    ="child";
    
    /**
     * TOPIC_TAGS is the camelCase "topicTags", a different key from TAGS, which is "tags".
     */
    public static final String  TOPIC_TAGS                      ="topicTags";

}
