package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * One picture of a comment: the list-size picture and the original, each with url and size.
 */
public class CommentPictureBean {

    private ListPicBean listPic;
    private ListPicBean originalPic;

    public ListPicBean getListPic() {
        return listPic;
    }

    public ListPicBean getOriginalPic() {
        return originalPic;
    }

    public static class ListPicBean {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
