/*
 * Holds one points history entry: entry and user ids, task and points type codes, the points
 * amount, a task description and a creation time. Access is through plain final accessors.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class SignHistoryBean {

    /**
     * Every field is boxed and starts as null, so check for null before unboxing. Ids, points and
     * createTime are Long, and the two type codes are Integer.
     */
    private Long id;
    private Long userId;
    private Integer taskType;
    private Integer pointsType;
    private Long points;
    private String taskDesc;
    private Long createTime;

    public final Long getCreateTime() {
        return createTime;
    }

    public final Long getId() {
        return id;
    }

    public final Long getPoints() {
        return points;
    }

    public final Integer getPointsType() {
        return pointsType;
    }

    public final String getTaskDesc() {
        return taskDesc;
    }

    public final Integer getTaskType() {
        return taskType;
    }

    public final Long getUserId() {
        return userId;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setPoints(Long points) {
        this.points = points;
    }

    public final void setPointsType(Integer pointsType) {
        this.pointsType = pointsType;
    }

    public final void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public final void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

}
