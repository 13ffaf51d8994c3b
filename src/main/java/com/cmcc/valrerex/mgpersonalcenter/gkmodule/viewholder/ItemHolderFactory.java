/*
 * Creates the view holder for each feed row type by inflating that type's layout and wrapping it
 * in the matching ItemViewHolder subclass. The int constants are the view-type keys the list uses.
 * getItemHolder switches on that key and inflates against the parent without attaching, so the
 * parent's layout params apply and RecyclerView attaches the view itself. A key with no case
 * returns null.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class ItemHolderFactory {
    /**
     * View-type keys passed to getItemHolder; each must be unique, because the switch picks the
     * holder and layout by value alone.
     */
    public static final int ITEM_PERSONALINFO = 0;
    public static final int ITEM_PERSONAL_VIDEO = 1;
    public static final int ITEM_REPLY = 7;
    public static final int ITEM_FOLLOW = 8;
    public static final int ITEM_PUBLIC = 9;
    public static final int ITEM_TEXT_IMAGE = 10;
    public static final int ITEM_IMAGE = 11;
    public static final int ITEM_IMAGE_SHARE = 12;
    public static final int ITEM_LEFT_IMAGE_RIGHT_TWO_TEXT = 13;
    public static final int ITEM_TEXT_LEFT_IMAGE_RIGHT_TWO_TEXT = 14;
    public static final int ITEM_MATCH = 15;
    public static final int ITEM_TEXT_MATCH = 16;
    public static final int ITEM_CONTENT_DELETE = 17;
    public static final int ITEM_TEXT_CONTENT_DELETE = 18;
    public static final int ITEM_VIDEOS_LIST_VIDEO = 19;
    public static final int ITEM_VIDEOS_LIST_SHOW_MORE = 20;
    public static final int ITEM_TITLE = 21;
    public static final int ITEM_NO_DYNAMICS = 22;
    public static final int ITEM_NO_OWN_VIDEO = 23;

    /**
     * Lets lint check that only the listed constants are passed where ItemType is annotated; the
     * check happens at build time and does nothing at run time.
     */
    @IntDef({
            ITEM_PERSONALINFO,
            ITEM_PERSONAL_VIDEO,
            ITEM_REPLY,
            ITEM_FOLLOW,
            ITEM_TEXT_IMAGE,
            ITEM_IMAGE,
            ITEM_IMAGE_SHARE,
            ITEM_LEFT_IMAGE_RIGHT_TWO_TEXT,
            ITEM_TEXT_LEFT_IMAGE_RIGHT_TWO_TEXT,
            ITEM_MATCH,
            ITEM_TEXT_MATCH,
            ITEM_CONTENT_DELETE,
            ITEM_TEXT_CONTENT_DELETE,
            ITEM_VIDEOS_LIST_VIDEO,
            ITEM_VIDEOS_LIST_SHOW_MORE,
            ITEM_TITLE,
            ITEM_NO_DYNAMICS,
            ITEM_NO_OWN_VIDEO
    })

    @interface ItemType {
    }

    /**
     * Each case inflates from the parent's context with attachToRoot false, because RecyclerView
     * adds the returned view to the parent itself and fails if it already has one.
     */
    public static ItemViewHolder getItemHolder(ViewGroup parent, @ItemType int viewType) {
        switch (viewType) {
            case ITEM_PERSONALINFO:
                return new PersonalInfoItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_guest_personal_info, parent, false));
            case ITEM_PERSONAL_VIDEO:
                return new PersonalViedosItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_personal_videos, parent, false));
            case ITEM_REPLY:
                return new ReplyItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_reply, parent, false));
            case ITEM_FOLLOW:
                return new FollowItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_follow, parent, false));
            case ITEM_TEXT_IMAGE:
                return new TextImageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_text_image, parent, false));
            case ITEM_IMAGE:
                return new ImageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_image, parent, false));
            // The video-post row, bound by ImageShareItemHolder.setData.
            case ITEM_IMAGE_SHARE:
                return new ImageShareItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_image_share, parent, false));
            case ITEM_LEFT_IMAGE_RIGHT_TWO_TEXT:
                return new LeftImageRightTwoTextItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_left_image_right_two_text, parent, false));
            case ITEM_TEXT_LEFT_IMAGE_RIGHT_TWO_TEXT:
                return new TextLeftImageRightTwoTextItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_text_left_image_right_two_text, parent, false));
            case ITEM_MATCH:
                return new MatchItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_match, parent, false));
            case ITEM_TEXT_MATCH:
                return new TextMatchItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_text_match, parent, false));
            case ITEM_CONTENT_DELETE:
                return new ContentDeleteItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_content_delete, parent, false));
            case ITEM_TEXT_CONTENT_DELETE:
                return new TextContentDeleteItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_text_content_delete, parent, false));
            case ITEM_VIDEOS_LIST_VIDEO:
                return new VideosListVideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_videos_list_video, parent, false));
            case ITEM_VIDEOS_LIST_SHOW_MORE:
                return new VideosListShowMoreItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_videos_list_show_more, parent, false));
            case ITEM_TITLE:
                return new TitleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_title, parent, false));
            case ITEM_NO_DYNAMICS:
                return new TitleNoDynamicsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_dynamics, parent, false));
            case ITEM_NO_OWN_VIDEO:
                return new TitleNoOwnVideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_no_own_video, parent, false));
            // Any key without a case, including one not listed in ItemType, returns null, so
            // callers must pass a listed type or handle null.
            default:
                return null;
        }
    }
}
