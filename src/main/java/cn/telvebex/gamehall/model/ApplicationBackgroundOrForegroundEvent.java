/*
 * Carries one flag, fixed at construction: true for background, false otherwise.
 */
package cn.telvebex.gamehall.model;

public class ApplicationBackgroundOrForegroundEvent {
    public boolean isBackground=false;
    public  ApplicationBackgroundOrForegroundEvent(boolean isBackground){
        this.isBackground=isBackground;
    }
}
