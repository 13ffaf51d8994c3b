package cn.telvebex.gamehall.ui.adapter;

/**
 * A row of a list was tapped, whether or not the choice changed.
 */
public interface SelectListener {

    void onSelectChanged();
}
