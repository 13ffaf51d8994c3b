// Stand-in for the UEM monitoring SDK's deep-link callback (com.zendarel.uem, not in the tree):
// receives the link a launch was opened with.
package com.zendarel.uem.statistics.deeplink;

public interface RestoreSceneListener {
    void getRestoreSceneData(String url);
}
