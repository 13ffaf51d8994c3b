/*
 * Paging values and a sex filter for a topic list request, all as strings.
 */
package cn.telvebex.gamehall.model.bean.topic;

public class TopicReqBean {
    public String pageNumber;
    public String pageSize;
    public String sex;
}
