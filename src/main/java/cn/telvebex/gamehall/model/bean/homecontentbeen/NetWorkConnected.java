package cn.telvebex.gamehall.model.bean.homecontentbeen;

/**
 * 网络是否连接实体类
 */
public class NetWorkConnected {
    /**
     * 网络是否连接
     */
    public boolean isConnected;
}
