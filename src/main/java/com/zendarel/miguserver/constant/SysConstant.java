package com.zendarel.miguserver.constant;

/**
 * 接口地址常量类
 */
public class SysConstant {

	/**
	 * 视频server地址
	 */
	public static final String ADDRESS_OF_SERVER = "http://api.video-cloud.example";

	/**
	 * 云相册server地址
	 */
	public static final String ADDRESS_OF_PHOTO = "http://www.video-cloud.example";
	
    /**
     * 上传云相册
     */
    public static final String PHOTO_UPLOAD_URL = "/interface/upload/index"; 
	
	/**************************************************登录***********************************************/
    
    /**
     * Token校验
     */
    public static final String VERIFY_TOKEN = "/a0/user/atoken/verify";
    
    /**
     * 根据Token获取UID && atoken
     */
    public static final String MIGU_UID_AND_TOKEN = "/a0/user/info/sdk_info";
    
    /**
     * 刷新atoken
     */
    public static final String FLUSH_TOKEN = "/a0/user/atoken/flush";
    
    /**
     * 登录授权
     */
    public static final String LOGIN_AUTHORIZATION = "/a0/user/auth";
    
    /**************************************************视频详情***********************************************/
   
    /**
     * 通过VID获取播放地址
     */
    public static final String GET_DOWNLOAD_URL = "/vod2/v1/getDownloadUrl";
    
    /**
     * 通过多个VID获取播放地址
     */
    public static final String GET_DOWANLOAD_URL_LIST = "/vod2/v1/getDownloadUrlForVids";
    
    /**
     * 获取播放地址（校验）
     */
    public static final String GET_URL_VERITY = "/vod2/v1/getUrlVerify";
    
    /**
     * 获取播放地址(未校验)
     */
    public static final String GET_URL = "/vod2/v1/getUrl";
    
    
    /**************************************************上传视频***********************************************/
    
    /**
     * 创建视频上传任务
     */
    public static final String CREATE_UPLOAD_VIDEO_TASK = "/vodupload/create_task";
    
    /**
     * 分块上传视频文件
     */
    public static final String START_UPLOAD_BLOCK = "/vodupload/file_content";
    
    /**
     * 更新视频上传状态
     */
    public static final String UPLOAD_VIDEO_STATUS  = "/vodupload/update_status";
    
    /**
     * 获取我的视频列表
     */
    public static final String QUERY_MY_VIDEOLIST  = "/vod2/v0/get_ugc_mgvideo_list";
    
    
    
    /**
     * 通过vid删除视频
     */
    public static final String DELETE_MY_VIDEO	= "/vod2/v0/deleteVideo";
    
    /**
     * 修改视频文件
     */
    public static final String EDIT_VIDEO		= "/vod2/v0/updateVideo";
    /**
     * 获取UGC 视频列表
     */
    public static final String SEARCH_VIDEO_ADVANCED		= "/vod2/v0/getVideoListForAdv";
  
	/**
	 * 通过VID获取视频详情
	 */
	public static final String SEARCH_VIDEO_BY_VID		= "/vod2/v0/getVideoList";
	
	
	/**
	 * 删除UGC视频
	 */
	public static final String DELETE_UGC_MY_VIDEO	= "/vod2/v0/delete_ugc_mgvideo";
}
