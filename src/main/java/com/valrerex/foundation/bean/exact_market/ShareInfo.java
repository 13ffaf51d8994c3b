/*
 * Holds the title, description, image URL and link of a share landing page.
 */
package com.valrerex.foundation.bean.exact_market;

public class ShareInfo {
  public String shareTitle;//产品内落地页标题
  public String contentDesc;//产品内落地页描述
  public String shareImgUrl;//产品内落地页图片地址
  public String shareLink;//产品内落地页链接地址
}
