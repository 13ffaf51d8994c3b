/*
 * Mirrors the dynamics reply level by level: body holds a resultCode and data; data holds a count
 * and the list of entries; each entry holds its id, type, creation time, share flag, an action and
 * a content bean. Nothing here validates or converts values, because each getter returns its field
 * as stored, so every nested object may be null and callers check each level on the way down.
 * LongVideoBean reuses PicsBean and ActionBean, so a linked long video is described with the same
 * types as the entry itself. setParams and setLocation are the only setters; every other field is
 * read-only once parsed.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * One page of a user's dynamics (posts, comments, replies, shares, follows and reservations): body.data.dynamicInfoList, each with its action and content, plus the server time.
 */
public class PersonalDynamicBean {

    private BodyBean body;
    /**
     * Sits beside body at the top level rather than inside it. It is a long, so a reply without it
     * reads as 0.
     */
    private long timeStamp;

    public BodyBean getBody() {
        return body;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public static class BodyBean {

        /**
         * This resultCode belongs to the whole reply. DynamicContentBean holds a second resultCode
         * of its own, per entry, which is a separate value.
         */
        private String resultCode;
        private DataBean data;

        public String getResultCode() {
            return resultCode;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * count is carried apart from dynamicInfoList, and nothing here ties the two, so count
             * need not equal the list's size.
             */
            private int count;
            private List<DynamicInfoListBean> dynamicInfoList;

            public int getCount() {
                return count;
            }

            public List<DynamicInfoListBean> getDynamicInfoList() {
                return dynamicInfoList;
            }

            public static class DynamicInfoListBean {

                /**
                 * dynamicId and dynamicType are strings. Any comparison against an expected type
                 * must compare text, not numbers.
                 */
                private String dynamicId;
                private String dynamicType;
                /**
                 * A long that stays 0 when the entry lacks it. A 0 therefore means either no time
                 * was sent or the epoch itself.
                 */
                private long createTime;
                /**
                 * A primitive boolean, so an entry without the flag reads as false and sharing
                 * stays off.
                 */
                private boolean allowShare;
                private ActionBean action;
                private DynamicContentBean dynamicContent;

                public String getDynamicId() {
                    return dynamicId;
                }

                public String getDynamicType() {
                    return dynamicType;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public boolean isAllowShare() {
                    return allowShare;
                }

                public ActionBean getAction() {
                    return action;
                }

                public DynamicContentBean getDynamicContent() {
                    return dynamicContent;
                }

                /**
                 * A nested ActionBean local to this reply, not the router package's ActionBean.
                 * Code that uses both must qualify one of the names.
                 */
                public static class ActionBean {

                    private String type;
                    private ParamsBean params;

                    public String getType() {
                        return type;
                    }

                    public ParamsBean getParams() {
                        return params;
                    }

                    /**
                     * One of only two setters in this file. It lets a caller replace the whole
                     * parameter set of an action before passing it on.
                     */
                    public void setParams(ParamsBean params) {
                        this.params = params;
                    }

                    public static class ParamsBean {

                        private String pageID;
                        private String frameID;
                        private String contentID;
                        /**
                         * index is an int, so a missing value reads as 0 and cannot be told apart
                         * from a real first position.
                         */
                        private int index;
                        private String location;
                        private ExtraBean extra;

                        public String getPageID() {
                            return pageID;
                        }

                        public String getFrameID() {
                            return frameID;
                        }

                        public String getContentID() {
                            return contentID;
                        }

                        public int getIndex() {
                            return index;
                        }

                        public String getLocation() {
                            return location;
                        }

                        /**
                         * The only setter inside ParamsBean. location can be rewritten in place
                         * while the other parameters keep their parsed values.
                         */
                        public void setLocation(String location) {
                            this.location = location;
                        }

                        public ExtraBean getExtra() {
                            return extra;
                        }

                        /**
                         * Extra identifiers carried with an action. The getter for gGuestId is
                         * spelled getGGuestId, with both leading letters capitalised, while the
                         * field keeps its lower-case g.
                         */
                        public static class ExtraBean {

                            private String mgdbID;
                            private String gGuestId;

                            public String getMgdbID() {
                                return mgdbID;
                            }

                            public String getGGuestId() {
                                return gGuestId;
                            }
                        }
                    }
                }

                /**
                 * One wide bean shared by every kind of dynamic. For any single entry, many of its
                 * fields may be absent: missing strings stay null, missing numbers 0.
                 */
                public static class DynamicContentBean {

                    private String mid;
                    private String contentID;
                    /**
                     * contentType is an int while contentID is a string. The two are read and
                     * compared differently.
                     */
                    private int contentType;
                    private String name;
                    private String title;
                    private String subTitle;
                    private String shortName;
                    private String sname;
                    private String keyword;
                    private PicsBean pics;
                    private String picture;
                    /**
                     * cDuration is kept as a string. Its getter is getCDuration, with the c
                     * capitalised.
                     */
                    private String cDuration;
                    /**
                     * hide and sourceDelFlag are flags kept as strings, not booleans, so a check
                     * must compare text and must handle null.
                     */
                    private String hide;
                    private String sourceDelFlag;
                    private String competitionType;
                    /**
                     * Each entry of this list has only a name and an image. The list is null when
                     * the reply sends no teams.
                     */
                    private List<ConfrontTeamsBean> confrontTeams;
                    /**
                     * The comment's pictures and the reply's pictures share one bean type, so one
                     * routine can read both lists.
                     */
                    private List<CommentPicsBean> commentPics;
                    private List<CommentPicsBean> responseCommentPics;
                    private LongVideoBean longVideo;
                    /**
                     * startTime and endTime are longs and read as 0 when missing. A check that one
                     * precedes the other must first rule out 0.
                     */
                    private long startTime;
                    private long endTime;
                    private String reservations;
                    /**
                     * parentCommentCount is numeric, while parentCommentHasDel, next to it, is a
                     * string flag. The parent comment fields describe the comment being replied
                     * to, separately from subCommentTxt.
                     */
                    private long parentCommentCount;
                    private String parentCommentHasDel;
                    private String parentCommentTxt;
                    private String parentUserId;
                    private String parentUserName;
                    private String subCommentTxt;
                    private String playerId;
                    private String playerName;
                    private String playerLogo;
                    private String teamId;
                    private String teamName;
                    private String teamLogo;
                    /**
                     * Per-entry result code, distinct from body.resultCode of the whole reply.
                     */
                    private String resultCode;

                    public String getMid() {
                        return mid;
                    }

                    public String getContentID() {
                        return contentID;
                    }

                    public int getContentType() {
                        return contentType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getSubTitle() {
                        return subTitle;
                    }

                    public String getShortName() {
                        return shortName;
                    }

                    public String getSname() {
                        return sname;
                    }

                    public String getKeyword() {
                        return keyword;
                    }

                    public PicsBean getPics() {
                        return pics;
                    }

                    public String getPicture() {
                        return picture;
                    }

                    public String getCDuration() {
                        return cDuration;
                    }

                    public String getHide() {
                        return hide;
                    }

                    public String getSourceDelFlag() {
                        return sourceDelFlag;
                    }

                    public String getCompetitionType() {
                        return competitionType;
                    }

                    public List<ConfrontTeamsBean> getConfrontTeams() {
                        return confrontTeams;
                    }

                    public List<CommentPicsBean> getCommentPics() {
                        return commentPics;
                    }

                    public List<CommentPicsBean> getResponseCommentPics() {
                        return responseCommentPics;
                    }

                    public LongVideoBean getLongVideo() {
                        return longVideo;
                    }

                    public long getStartTime() {
                        return startTime;
                    }

                    public long getEndTime() {
                        return endTime;
                    }

                    public String getReservations() {
                        return reservations;
                    }

                    public long getParentCommentCount() {
                        return parentCommentCount;
                    }

                    public String getParentCommentHasDel() {
                        return parentCommentHasDel;
                    }

                    public String getParentCommentTxt() {
                        return parentCommentTxt;
                    }

                    public String getParentUserId() {
                        return parentUserId;
                    }

                    public String getParentUserName() {
                        return parentUserName;
                    }

                    public String getSubCommentTxt() {
                        return subCommentTxt;
                    }

                    public String getPlayerId() {
                        return playerId;
                    }

                    public String getPlayerName() {
                        return playerName;
                    }

                    public String getPlayerLogo() {
                        return playerLogo;
                    }

                    public String getTeamId() {
                        return teamId;
                    }

                    public String getTeamName() {
                        return teamName;
                    }

                    public String getTeamLogo() {
                        return teamLogo;
                    }

                    public String getResultCode() {
                        return resultCode;
                    }

                    /**
                     * Four picture URLs, named by low or high resolution and by the V or H suffix.
                     * Any of them may be null, so a caller that prefers one needs a fallback to
                     * another.
                     */
                    public static class PicsBean {

                        private String lowResolutionV;
                        private String lowResolutionH;
                        private String highResolutionV;
                        private String highResolutionH;

                        public String getLowResolutionV() {
                            return lowResolutionV;
                        }

                        public String getLowResolutionH() {
                            return lowResolutionH;
                        }

                        public String getHighResolutionV() {
                            return highResolutionV;
                        }

                        public String getHighResolutionH() {
                            return highResolutionH;
                        }
                    }

                    /**
                     * Same shape as CommentPictureBean. It reuses that bean's ListPicBean for the
                     * url, width and height of both the list picture and the original.
                     */
                    public static class CommentPicsBean {

                        private CommentPictureBean.ListPicBean listPic;
                        private CommentPictureBean.ListPicBean originalPic;

                        public CommentPictureBean.ListPicBean getOriginalPic() {
                            return originalPic;
                        }
                    }

                    /**
                     * A team of a match, given by name and image only. Its picture is a single
                     * string rather than a PicsBean.
                     */
                    public static class ConfrontTeamsBean {

                        private String name;
                        private String image;

                        public String getName() {
                            return name;
                        }

                        public String getImage() {
                            return image;
                        }
                    }

                    /**
                     * The long video linked from an entry. Because it reuses PicsBean and this
                     * file's ActionBean, its pictures and navigation parameters are read in the
                     * same way as the entry's own.
                     */
                    public static class LongVideoBean {

                        private String name;
                        private PicsBean pics;
                        private ActionBean action;

                        public String getName() {
                            return name;
                        }

                        public PicsBean getPics() {
                            return pics;
                        }

                        public ActionBean getAction() {
                            return action;
                        }
                    }
                }
            }
        }
    }
}
