package cn.telvebex.gamehall.event.pay;

/**
 * Outcome of a purchase or redemption, and whether the play time had run out.
 */
public class PayResultEvent {

    public boolean success;
    public boolean isSuccess;
    public boolean paySuccess;
    public boolean timeRunOut;
    public boolean isTimeUp;
    public boolean timeout;
}
