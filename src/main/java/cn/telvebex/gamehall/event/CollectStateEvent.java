package cn.telvebex.gamehall.event;

/**
 * A game was collected or un-collected; type names the kind of item.
 */
public class CollectStateEvent {

    public int type;
    public boolean collected;

    public CollectStateEvent(int type, boolean collected) {
        this.type = type;
        this.collected = collected;
    }
}
