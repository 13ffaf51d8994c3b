/*
 * Converts an ActorVideoSearchResult into a bean for display. transform copies the star data into
 * a nested ActorInfo and wraps each programme result in a ProgrammeBean. Both parts are optional:
 * a result lacking either part leaves the matching field null, and a null result leaves the whole
 * bean untouched. ActorInfo applies the same null guard in its own transform, which its
 * constructor calls right away.
 */
package com.valrerex.foundation.bean.search;

import com.valrerex.foundation.bean.layout.ProgrammeBean;
import com.valrerex.foundation.data.search.ActorVideoData;
import com.valrerex.foundation.data.search.ActorVideoSearchResult;
import com.valrerex.foundation.data.search.ProgrammeSearchResult;
import com.valrerex.foundation.dto.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员名称查询后的bean对象
 *
 */
public class ActorVideoBean implements Mapper<ActorVideoSearchResult> {

    //演员信息
    private ActorInfo actorInfo;
    //参演作品信息列表
    private List<ProgrammeBean> videos;

    /**
     * Fields are only ever assigned here, never reset, so a second call with a result missing a
     * part keeps the previous value of that part.
     */
    @Override
    public void transform(ActorVideoSearchResult result) {
        if(result == null) {
            return;
        }
        if(result.getStartData() != null) {
            actorInfo = new ActorInfo(result.getStartData());
        }
        if(result.getResultProgrammes() != null) {
            // Sized to the source list so the copy never has to grow. An empty source yields an
            // empty list rather than null, so "no programmes" stays distinct from "no programme
            // data".
            videos = new ArrayList<>(result.getResultProgrammes().size());
            for (ProgrammeSearchResult r : result.getResultProgrammes()) {
                videos.add(new ProgrammeBean(r));
            }
        }
    }

    /**
     * Null until transform has seen star data.
     */
    public ActorInfo getActorInfo() {
        return actorInfo;
    }

    /**
     * Null until transform has seen a programme list; after that it holds one ProgrammeBean per
     * source entry, in source order.
     */
    public List<ProgrammeBean> getVideos() {
        return videos;
    }

    public static class ActorInfo implements Mapper<ActorVideoData.StarData> {

        private String name;
        private String id;
        private String vocation;
        private String birthday;
        private String avatar;
        private String birthPlace;
        private String brief;

        /**
         * Package-private, so only code in this package can build one; it fills itself by
         * delegating straight to transform.
         */
        ActorInfo(ActorVideoData.StarData data) {
            transform(data);
        }

        @Override
        public void transform(ActorVideoData.StarData data) {
            // A null StarData leaves every field null.
            if(data == null) {
                return;
            }
            // Field-by-field copy in which avatar takes starImg; null source values pass through
            // unchanged.
            this.name = data.starName;
            this.id = data.starId;
            this.vocation = data.starVocation;
            this.birthday = data.starBirthday;
            this.avatar = data.starImg;
            this.birthPlace = data.birthPlace;
            this.brief = data.brief;
        }


        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getVocation() {
            return vocation;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthPlace() {
            return birthPlace;
        }

        public String getBrief() {
            return brief;
        }
    }
}
