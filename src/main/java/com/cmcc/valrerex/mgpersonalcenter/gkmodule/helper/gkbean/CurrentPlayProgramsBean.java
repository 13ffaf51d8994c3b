package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * The programme now on air on one channel: the channel (tvData, with its programme id pID) and the programme (now).
 */
public class CurrentPlayProgramsBean {

    private TvDataBean tvData;
    private NowBean now;

    public TvDataBean getTvData() {
        return tvData;
    }

    public NowBean getNow() {
        return now;
    }

    public static class NowBean {

        private String contName;

        public String getContName() {
            return contName;
        }
    }

    public static class TvDataBean {

        private String pID;

        public String getPID() {
            return pID;
        }
    }
}
