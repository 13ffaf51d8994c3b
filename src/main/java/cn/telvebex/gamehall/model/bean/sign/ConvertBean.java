/*
 * Holds one convertible item: id, name, type, points, share id, rights days, package name and URL.
 * It exposes them through final getters and setters that contain no logic.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class ConvertBean {

    /**
     * Numeric fields are boxed Long, so each reads null until it is set rather than 0. Unboxing an
     * unset getter result into a long throws a NullPointerException.
     */
    private Long id;
    private String name;
    private String type;
    private Long points;
    private String shareId;
    private Long rightsDays;
    private String packageName;
    private String url;

    public final Long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final Long getPoints() {
        return points;
    }

    public final Long getRightsDays() {
        return rightsDays;
    }

    public final String getShareId() {
        return shareId;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPoints(Long points) {
        this.points = points;
    }

    public final void setRightsDays(Long rightsDays) {
        this.rightsDays = rightsDays;
    }

    public final void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
