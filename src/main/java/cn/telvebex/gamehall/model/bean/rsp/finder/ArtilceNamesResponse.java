/*
 * Response envelope whose data is a list of ClassifyTitleBean entries; it declares nothing else.
 */
package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.ClassifyTitleBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class ArtilceNamesResponse extends BaseRspBean<ArrayList<ClassifyTitleBean>> {
}
