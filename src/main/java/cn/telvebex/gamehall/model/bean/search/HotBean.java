/*
 * Response whose payload lists hot words and hot categories, plus a single hot word and search
 * word.
 */
package cn.telvebex.gamehall.model.bean.search;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class HotBean extends BaseRspBean<HotBean.Data> {


    /**
     * Data is a non-static inner class, so creating one needs an enclosing HotBean instance.
     */
    public class Data {
        public ArrayList<String> hotWords;
        public ArrayList<ClassifyBean> hotClassifies;
        public String hotWord;
        public String searchWord;
    }

}
