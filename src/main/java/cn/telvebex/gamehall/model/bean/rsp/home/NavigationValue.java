/*
 * Three navigation tabs numbered 0 to 2 through the public value field.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

public enum NavigationValue {
    TAB_FINDER(0),//发现页
    TAB_VIP(1),//VIP页
    TAB_HISTORY(2);//历史记录

    NavigationValue(int i) {
        this.value = i;
    }

    public int value;
}
