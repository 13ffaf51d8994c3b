package com.cmcc.union.miguworldcupsdk.bean;

/**
 * A content id (mgdbId) stored in the SDK's database (table MG_DB_BEAN).
 */
public class MgDbBean {
    private Long id;
    private String mgdbId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }
}
