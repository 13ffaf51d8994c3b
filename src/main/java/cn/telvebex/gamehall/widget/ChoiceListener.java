package cn.telvebex.gamehall.widget;

/**
 * A choice in a list was made or withdrawn.
 */
public interface ChoiceListener {

    void onChoiceChanged(boolean chosen, String id, String name);
}
