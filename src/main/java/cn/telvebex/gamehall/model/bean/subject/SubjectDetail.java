package cn.telvebex.gamehall.model.bean.subject;

/**
 * Head of a subject page: its title and colours.
 */
public class SubjectDetail {

    public String title;
    public String tone;
    public String textColor;
    /** size of the head picture, "width*height" */
    public String resolution;
    public String backgroundPic;
}
