// Stand-in for the UEM monitoring SDK's account reports (com.zendarel.uem, not in the tree; its
// service can't be reached): each change of the signed-in account is recorded through AgentEngine.
package com.zendarel.uem.statistics.other;

import android.content.Context;

import com.zendarel.uem.comm.AgentEngine;

public final class AuthAgent {

    private AuthAgent() {
    }

    public static void authInfoChange(Context context, String userId, ULoginType type, String extData) {
        AgentEngine.record("authInfoChange userId=" + userId + " type=" + type + " ext=" + extData);
    }

    public static void cancelAuth(Context context) {
        AgentEngine.record("cancelAuth");
    }
}
