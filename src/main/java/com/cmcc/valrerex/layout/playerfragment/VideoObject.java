/*
 * Gives typed access to the sections of a video page by searching the group list inherited from
 * MGPage. Each finder walks the groups in list order and, inside each group, the sections by
 * index, then returns the first section of the wanted type, or null when there is none. If a page
 * holds two sections of one type, only the earlier one is ever exposed. getCommentTitleSection
 * builds on getCommentSection and then reads the comment section's parent group by position, so it
 * depends on how that group is laid out.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.AdSection;
import com.cmcc.valrerex.layout.mainfragment.LabelSection;

import org.json.JSONObject;

public class VideoObject extends MGPage {

    /**
     * Passes every argument straight to MGPage. This class adds no fields, so each finder works
     * only on the groupList it inherits.
     */
    public VideoObject(NetworkManager networkManager, String identifier, JSONObject data) {
        super(networkManager, identifier, data);
    }

    /**
     * The search order (all sections of one group before the next group) decides which comment
     * section wins when several exist. An empty group list gives null at once.
     */
    public CommentSection getCommentSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof CommentSection) {
                    return (CommentSection) section;
                }
            }
        }
        return null;
    }

    public EpisodeSection getEpisodeSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof EpisodeSection) {
                    return (EpisodeSection) section;
                }
            }
        }
        return null;
    }
    /**
     * Returns null when getCommentSection finds nothing. Otherwise the index the parent reports
     * must be at least 2, and the section at that index minus 2 must be a LabelSection. For
     * example, index 5 reads the section at 3. Index 0 or 1 makes get throw
     * IndexOutOfBoundsException, and any other section type there throws ClassCastException.
     */
    public LabelSection getCommentTitleSection() {
        CommentSection commentSection=getCommentSection();
        LabelSection labelSection=null;
        int index;
        if(commentSection!=null){
            // the title label sits two sections before the comment section
            index=commentSection.getParent().indexOfSection(commentSection);
            labelSection=(LabelSection) commentSection.getParent().getSections().get(index-2);
        }

        return labelSection;
    }

    /**
     * Uses the same first-match scan as getCommentSection, so which recommendation section comes
     * back depends only on its position in the page.
     */
    public RecommendationSection getRecommandationSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof RecommendationSection) {
                    return (RecommendationSection) section;
                }
            }
        }
        return null;
    }

    public SplendidPiecesSection getHightlightSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof SplendidPiecesSection) {
                    return (SplendidPiecesSection) section;
                }
            }
        }
        return null;
    }
    public DescriptionSection getDescriptionSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof DescriptionSection) {
                    return (DescriptionSection) section;
                }
            }
        }
        return null;
    }
    public NewEpisodeSection getNewEpisodeSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof NewEpisodeSection) {
                    return (NewEpisodeSection) section;
                }
            }
        }
        return null;
    }

    /**
     * Matches a TrailerSection only when it is not also a RecommendationSection,
     * NewEpisodeSection, OperateRecommendSection or EpisodeSection. A section that passes any of
     * those checks is skipped and the scan goes on, so a later plain trailer can still be
     * returned.
     */
    public TrailerSection getTrailerSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof TrailerSection&&!(section instanceof RecommendationSection)
                        &&!(section instanceof NewEpisodeSection)&&!(section instanceof OperateRecommendSection)
                        &&!(section instanceof EpisodeSection)) {
                    return (TrailerSection) section;
                }
            }
        }
        return null;
    }

    /**
     * AdSection comes from the main-fragment package, so this page looks for that same type.
     * Returns the first one found or null.
     */
    public AdSection getAdSection() {
        for (int i = 0; i < groupList.size(); i++) {
            MGGroup group = groupList.get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection section = group.getSectionByIndex(j);
                if (section instanceof AdSection) {
                    return (AdSection) section;
                }
            }
        }
        return null;
    }

}
