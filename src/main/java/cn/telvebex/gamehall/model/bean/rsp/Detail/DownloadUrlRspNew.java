/*
 * Download response whose data carries both a URL and a file size, each held as a string.
 */
package cn.telvebex.gamehall.model.bean.rsp.Detail;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class DownloadUrlRspNew extends BaseRspBean<DownloadUrlRspNew.Data> {
    public class Data {
        public String url;
        public String fileSize;
    }
}
