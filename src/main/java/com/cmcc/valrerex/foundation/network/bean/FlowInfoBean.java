/*
 * Mirrors a nested response shape as plain getter-and-setter beans. The top level holds code,
 * message, a timestamp and a BodyBean, and the body holds three sections, each with its own nested
 * lists. No class here parses, validates or computes anything, and every setter stores its
 * argument as given. All nested classes are static, so each can be created without an instance of
 * its enclosing class. Fields named for totals, usage and dates are held as strings, so callers
 * must parse them before comparing or summing.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

public class FlowInfoBean {

    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    private BodyBean body;
    /**
     * A long that reads 0 when never set; nothing here says which clock or unit it uses.
     */
    private long timeStamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Replaces the whole body; the sections of the old body are not merged in.
     */
    public void setBody(BodyBean body) {
        this.body = body;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Groups the three sections; each is null until its setter runs.
     */
    public static class BodyBean {

        private PrivinceinfoBean privinceinfo;
        private FlowdimensionBean flowdimension;
        private CanorderlistBean canorderlist;

        public PrivinceinfoBean getPrivinceinfo() {
            return privinceinfo;
        }

        public void setPrivinceinfo(PrivinceinfoBean privinceinfo) {
            this.privinceinfo = privinceinfo;
        }

        public FlowdimensionBean getFlowdimension() {
            return flowdimension;
        }

        public void setFlowdimension(FlowdimensionBean flowdimension) {
            this.flowdimension = flowdimension;
        }

        public CanorderlistBean getCanorderlist() {
            return canorderlist;
        }

        public void setCanorderlist(CanorderlistBean canorderlist) {
            this.canorderlist = canorderlist;
        }

        /**
         * Four String fields with accessors; resultcode and resultdesc are kept as text, not
         * numbers.
         */
        public static class PrivinceinfoBean {

            private String resultdesc;
            private String provinceid;
            private String resultcode;
            private String carrier;

            public String getResultcode() {
                return resultcode;
            }

            public void setResultcode(String resultcode) {
                this.resultcode = resultcode;
            }

            public String getResultdesc() {
                return resultdesc;
            }

            public void setResultdesc(String resultdesc) {
                this.resultdesc = resultdesc;
            }

            public String getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = provinceid;
            }

            public String getCarrier() {
                return carrier;
            }

            public void setCarrier(String carrier) {
                this.carrier = carrier;
            }
        }

        /**
         * The largest section: scalar strings plus two lists, flowclasslist and tclist, each of
         * its own nested type.
         */
        public static class FlowdimensionBean {

            private String resultcode;
            private String result;
            private String msg;
            /**
             * This String field shares its name with the section itself. BodyBean.getFlowdimension
             * returns this bean, while getFlowdimension here returns a String.
             */
            private String flowdimension;
            private String monthly;
            private String provinceid;
            private String carrier;
            /**
             * totalflow, usedflow and exceedflow are strings, and nothing here checks that
             * usedflow stays within totalflow.
             */
            private String totalflow;
            private String usedflow;
            private String accountdate;
            private String exceedflow;
            private List<FlowclasslistBean> flowclasslist;
            private List<TclistBean> tclist;

            public String getResultcode() {
                return resultcode;
            }

            public void setResultcode(String resultcode) {
                this.resultcode = resultcode;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getFlowdimension() {
                return flowdimension;
            }

            public void setFlowdimension(String flowdimension) {
                this.flowdimension = flowdimension;
            }

            public String getMonthly() {
                return monthly;
            }

            public void setMonthly(String monthly) {
                this.monthly = monthly;
            }

            public String getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = provinceid;
            }

            public String getCarrier() {
                return carrier;
            }

            public void setCarrier(String carrier) {
                this.carrier = carrier;
            }

            public String getTotalflow() {
                return totalflow;
            }

            public void setTotalflow(String totalflow) {
                this.totalflow = totalflow;
            }

            public String getUsedflow() {
                return usedflow;
            }

            public void setUsedflow(String usedflow) {
                this.usedflow = usedflow;
            }

            public String getAccountdate() {
                return accountdate;
            }

            public void setAccountdate(String accountdate) {
                this.accountdate = accountdate;
            }

            public String getExceedflow() {
                return exceedflow;
            }

            public void setExceedflow(String exceedflow) {
                this.exceedflow = exceedflow;
            }

            /**
             * Returns the stored list itself, or null if none was set; every list getter in this
             * file behaves the same way.
             */
            public List<FlowclasslistBean> getFlowclasslist() {
                return flowclasslist;
            }

            public void setFlowclasslist(List<FlowclasslistBean> flowclasslist) {
                this.flowclasslist = flowclasslist;
            }

            public List<TclistBean> getTclist() {
                return tclist;
            }

            public void setTclist(List<TclistBean> tclist) {
                this.tclist = tclist;
            }

            /**
             * One entry of flowclasslist, with a name and two amount strings, classtotalflow and
             * classused.
             */
            public static class FlowclasslistBean {

                private String classtotalflow;
                private String classname;
                private String classused;

                public String getClassname() {
                    return classname;
                }

                public void setClassname(String classname) {
                    this.classname = classname;
                }

                public String getClasstotalflow() {
                    return classtotalflow;
                }

                public void setClasstotalflow(String classtotalflow) {
                    this.classtotalflow = classtotalflow;
                }

                public String getClassused() {
                    return classused;
                }

                public void setClassused(String classused) {
                    this.classused = classused;
                }
            }

            /**
             * One entry of tclist; its tcitem is a typed list, unlike tcitem in TclistBeanX.
             */
            public static class TclistBean {

                private String tcchange;
                private String tcname;
                private List<TcitemBean> tcitem;

                public String getTcname() {
                    return tcname;
                }

                public void setTcname(String tcname) {
                    this.tcname = tcname;
                }

                public String getTcchange() {
                    return tcchange;
                }

                public void setTcchange(String tcchange) {
                    this.tcchange = tcchange;
                }

                public List<TcitemBean> getTcitem() {
                    return tcitem;
                }

                public void setTcitem(List<TcitemBean> tcitem) {
                    this.tcitem = tcitem;
                }

                /**
                 * Innermost entry, with a name and strings for the used and total amounts.
                 */
                public static class TcitemBean {

                    private String tcitemname;
                    private String tcitemused;
                    private String tcitemtotal;

                    public String getTcitemname() {
                        return tcitemname;
                    }

                    public void setTcitemname(String tcitemname) {
                        this.tcitemname = tcitemname;
                    }

                    public String getTcitemused() {
                        return tcitemused;
                    }

                    public void setTcitemused(String tcitemused) {
                        this.tcitemused = tcitemused;
                    }

                    public String getTcitemtotal() {
                        return tcitemtotal;
                    }

                    public void setTcitemtotal(String tcitemtotal) {
                        this.tcitemtotal = tcitemtotal;
                    }
                }
            }
        }

        /**
         * Third section, with the same result fields as FlowdimensionBean but a tclist of
         * TclistBeanX, a different class from FlowdimensionBean.TclistBean.
         */
        public static class CanorderlistBean {

            /**
             * Each section carries its own resultcode and result, so a status in one says nothing
             * about the others.
             */
            private String resultcode;
            private String result;
            private String accountdate;
            private List<TclistBeanX> tclist;

            public String getResultcode() {
                return resultcode;
            }

            public void setResultcode(String resultcode) {
                this.resultcode = resultcode;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getAccountdate() {
                return accountdate;
            }

            public void setAccountdate(String accountdate) {
                this.accountdate = accountdate;
            }

            public List<TclistBeanX> getTclist() {
                return tclist;
            }

            public void setTclist(List<TclistBeanX> tclist) {
                this.tclist = tclist;
            }

            /**
             * Kept separate from TclistBean although both carry tcname, tcchange and tcitem. Here
             * those two fields are Object, and the remaining fields are extra strings.
             */
            public static class TclistBeanX {

                /**
                 * Declared as Object, so whatever the source holds is kept untyped, and callers
                 * must check its runtime type before use.
                 */
                private Object tcchange;
                private String tcsortid;
                private String tcstartdate;
                private String tcintro;
                /**
                 * Object rather than List, unlike TclistBean.tcitem, so code that treats both
                 * alike must cast or convert.
                 */
                private Object tcitem;
                private String tcdetail;
                private String tcprochoice;
                private String tcname;
                private String tctotalflow;
                private String tccode;
                private String tcstatus;

                public Object getTcchange() {
                    return tcchange;
                }

                public void setTcchange(Object tcchange) {
                    this.tcchange = tcchange;
                }

                public String getTcsortid() {
                    return tcsortid;
                }

                public void setTcsortid(String tcsortid) {
                    this.tcsortid = tcsortid;
                }

                public String getTcstartdate() {
                    return tcstartdate;
                }

                public void setTcstartdate(String tcstartdate) {
                    this.tcstartdate = tcstartdate;
                }

                public String getTcintro() {
                    return tcintro;
                }

                public void setTcintro(String tcintro) {
                    this.tcintro = tcintro;
                }

                public Object getTcitem() {
                    return tcitem;
                }

                public void setTcitem(Object tcitem) {
                    this.tcitem = tcitem;
                }

                public String getTcdetail() {
                    return tcdetail;
                }

                public void setTcdetail(String tcdetail) {
                    this.tcdetail = tcdetail;
                }

                public String getTcprochoice() {
                    return tcprochoice;
                }

                public void setTcprochoice(String tcprochoice) {
                    this.tcprochoice = tcprochoice;
                }

                public String getTcname() {
                    return tcname;
                }

                public void setTcname(String tcname) {
                    this.tcname = tcname;
                }

                public String getTctotalflow() {
                    return tctotalflow;
                }

                public void setTctotalflow(String tctotalflow) {
                    this.tctotalflow = tctotalflow;
                }

                public String getTccode() {
                    return tccode;
                }

                public void setTccode(String tccode) {
                    this.tccode = tccode;
                }

                public String getTcstatus() {
                    return tcstatus;
                }

                public void setTcstatus(String tcstatus) {
                    this.tcstatus = tcstatus;
                }
            }
        }
    }
}
