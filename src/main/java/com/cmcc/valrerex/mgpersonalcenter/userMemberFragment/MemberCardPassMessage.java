/*
 * Empty event type: posting one on EventBus is itself the whole signal.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

public class MemberCardPassMessage {
}
