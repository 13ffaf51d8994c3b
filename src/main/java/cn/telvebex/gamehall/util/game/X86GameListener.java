package cn.telvebex.gamehall.util.game;

import cn.telvebex.gamehall.model.bean.GameResolutionInfo;

import java.util.ArrayList;

/**
 * What the page of a web (x86/H5) cloud game reports through the JS bridge.
 */
public interface X86GameListener {

    void onLatency(String latency);

    void onFirstFrame(String cloudTime);

    void onGameError(String errorCode);

    void onGameTip(String tip);

    void onCid(String cid);

    void onResolutionList(ArrayList<GameResolutionInfo> list);
}
