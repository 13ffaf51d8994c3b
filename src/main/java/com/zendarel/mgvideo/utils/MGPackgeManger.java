/*
 * Turns the integer result codes of the asset package manager into a typed error enum, and
 * forwards two queries about video effect packages to that same manager. Every call reaches the
 * manager through the NvsStreamingContext singleton, and the class holds no state of its own. The
 * static install method is the only place that builds an INSTALL_ERROR from a result code.
 */
package com.zendarel.mgvideo.utils;

import com.meicam.sdk.NvsStreamingContext;
import com.zendarel.mgvideo.filter.MGFilter;

public class MGPackgeManger {

    /**
     * Each constant's ordinal matches its errorType, from 0 through 14, and the install method's
     * switch relies on that same numbering to map a raw code to a constant.
     */
    public enum INSTALL_ERROR{
        ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR(0),               //没有错误
        ASSET_PACKAGE_MANAGER_ERROR_NAME(1),                   //包名字非法
        ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED(2),      //包已经安装，不能重复安装
        ASSET_PACKAGE_MANAGER_ERROR_WORKING_INPROGRESS(3),     //包正在被操作
        ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED(4),          //没有安装该包
        ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS(5),         //包状态异常
        ASSET_PACKAGE_MANAGER_ERROR_DECOMPRESSION(6),           //解压缩失败
        ASSET_PACKAGE_MANAGER_ERROR_INVALID_PACKAGE(7), //包内容异常
        ASSET_PACKAGE_MANAGER_ERROR_ASSET_TYPE(8),         //压缩包类型非法
        ASSET_PACKAGE_MANAGER_ERROR_PERMISSION(9),         //权限问题，无法操作文件
        ASSET_PACKAGE_MANAGER_ERROR_META_CONTENT(10),      //元数据异常
        ASSET_PACKAGE_MANAGER_ERROR_SDK_VERSION(11),       //SDK版本错误
        ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION(12),   //版本更新错误
        ASSET_PACKAGE_MANAGER_ERROR_IO(13),                //文件读取错误
        ASSET_PACKAGE_MANAGER_ERROR_RESOURCE(14);

        /**
         * Holds the raw manager code that this constant stands for, taken from the constructor
         * argument.
         */
        private int errorType;

        INSTALL_ERROR(int errType){
            this.errorType = errType;
        }

        public int getErrorType() {
            return errorType;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }
    }


    public int installAssetPackage(MGFilter filter) {
        return 0;
    }

    /**
     * 安装资源包
     * @param livewindowAsstPath
     */
    public static INSTALL_ERROR installAssetPackage(String livewindowAsstPath,MGFilter.FILTER_TYPE filterType,StringBuilder errorMsg) {
        // The call below passes null as its second argument and the filter type's getType() value
        // as the package type, and hands errorMsg to the manager unchanged. Starting at NO_ERROR
        // means that any result code the switch does not list, such as 15 or -1, is also returned
        // as NO_ERROR.
        INSTALL_ERROR error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
        //安装资源包，并将返回码转换为错误类型
        int ret = NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(livewindowAsstPath,
                                                                                                null,
                                                                                                filterType.getType(),
                                                                                                true,
                                                                                                errorMsg);
        // Codes 0 to 14 map one to one onto the constant whose errorType equals the code; for
        // example, a result of 2 becomes ALREADY_INSTALLED and a result of 13 becomes IO.
        switch (ret ){
            case 0:

                // This only reassigns the starting value, so case 0 and the default branch return
                // the same constant.
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
                break;
            case 1:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_NAME;
                break;
            case 2:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
                break;
            case 3:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_WORKING_INPROGRESS;
                break;
            case 4:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED;
                break;
            case 5:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS;
                break;
            case 6:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_DECOMPRESSION;
                break;
            case 7:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_INVALID_PACKAGE;
                break;
            case 8:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_ASSET_TYPE;
                break;
            case 9:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_PERMISSION;
                break;
            case 10:
                error = INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_META_CONTENT;
                break;
            case 11:
                error =INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_SDK_VERSION;
                break;
            case 12:
                error =INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION;
                break;
            case 13:
                error =INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_IO;
                break;
            case 14:
                error =INSTALL_ERROR.ASSET_PACKAGE_MANAGER_ERROR_RESOURCE;
                break;
            // Unlisted codes leave error at NO_ERROR, so the raw code does not reach the caller.
            default:
                break;
        }
        return error;
    }

    /**
     * 判断某个视频特效资源包是否为粒子特效
     * @param assetPackageId
     * @return
     */
    public boolean isParticleFX(String assetPackageId){
        // Fetches the manager through the singleton on every call, and nothing is cached here
        // between calls.
        return NvsStreamingContext.getInstance().getAssetPackageManager().isParticleFX(assetPackageId);
    }

    /**
     * 获取视频特效资源包的信息
     * @param assetPackageId
     * @return
     */
    public String getVideoFxAssetPackageDescription(String assetPackageId){
        // Returns the manager's string for the given id unchanged, with no null or empty check on
        // either the id or the result.
        return NvsStreamingContext.getInstance().getAssetPackageManager().getVideoFxAssetPackageDescription(assetPackageId);
    }
}
