// Stand-in for the UEM monitoring SDK's account types (com.zendarel.uem, not in the tree): the
// kinds of account the app reports to AuthAgent.
package com.zendarel.uem.statistics.other;

public enum ULoginType {
    EMAIL,
    THIRD_ACCOUNT
}
