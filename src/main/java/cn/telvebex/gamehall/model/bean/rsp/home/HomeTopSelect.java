/*
 * Two top tabs, each carrying the int value passed to its constructor.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

public enum HomeTopSelect {
    TAB_CAREFULLY_CHOICE(0),//精细化选择
    TAB_COMMING_SOON(1);//即将上线

    HomeTopSelect(int i) {
        this.value = i;
    }

    public int value;
}
