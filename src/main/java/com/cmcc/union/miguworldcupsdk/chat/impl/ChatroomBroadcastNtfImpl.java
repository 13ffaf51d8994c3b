/*
 * Collects chat messages from the chat SDK and sends them to a Handler in batches on a fixed
 * timer. Review and audience-push callbacks are forwarded to the Handler at once. chatCallBack
 * adds messages to one of two lists, picked by changeList. The timer task started by sendMsg sends
 * a copy of the list that is filling, flips the flag so new messages go to the other list, and
 * clears that other list. Both sides lock on this instance, so an append and a flip never
 * interleave.
 */
package com.cmcc.union.miguworldcupsdk.chat.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendarel.video.sdk.ChatroomBroadcastNtf;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatroomBroadcastNtfImpl extends ChatroomBroadcastNtf {
    private ArrayList<String> mMsgListOne = new ArrayList<>();
    private ArrayList<String> mMsgListTwo = new ArrayList<>();
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private volatile boolean changeList = false;
    private String mRoomId;
    public ChatroomBroadcastNtfImpl(Handler handler){
    	mHandler = handler;
    }

    @Override
    public void chatCallBack(List<String> list, int i, String roomId) {
        if (list != null && list.size() > 0) {
            synchronized (this) {
                if(!changeList){
                    mMsgListOne.addAll(list);
                }else{
                    mMsgListTwo.addAll(list);
                }
            }
            // This is written outside the lock, so the timer task uses the room id from whichever
            // callback arrived last.
            mRoomId = roomId;
            Log.d("chat&push","chat  chatCallBack chatSize = " + list.size());
        }
    }

    @Override
    public void reviewChatCallBack(List<String> chatMsg, int i, String roomId) {
        if (chatMsg != null && chatMsg.size() > 0) {
            Log.d("chat&push","chat reviewChatCallBack chatSize = " + chatMsg.size());
            // Each review string is sent as its own handler message with what 3, not as one
            // batched list.
            for(int j = 0;j<chatMsg.size();j++){
                Log.d("chat","zhx review chatMsg = " + chatMsg.get(j));
                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("roomNo", roomId);
                bundle.putString("chatMsg", chatMsg.get(j));
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void audiencePushCallback(List<String> list, int i, String roomId) {
        // 新消息push通知
        Message message = Message.obtain();
        message.what = 5;
        Bundle bundle = new Bundle();
        // The cast needs list to be an ArrayList or null.
        bundle.putStringArrayList("extra", (ArrayList<String>) list);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    public void sendMsg() {
        //发送消息
        close();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        //定义一个TimerTask用来添加要执行的任务
        mTimerTask =  new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("roomNo", mRoomId);
                // Trace: list one holds [a, b] and the flag is false. This tick sends [a, b] and
                // sets the flag, so a message c that arrives next goes into list two. The
                // following tick sends [c], clears the flag and clears list one.
                synchronized (ChatroomBroadcastNtfImpl.this) {
                if(!changeList){
                    if(mMsgListOne != null && mMsgListOne.size() > 0) {
                        changeList = true;
                        bundle.putStringArrayList("chatMsg", new ArrayList<>(mMsgListOne));
                        Log.d("sendMsg","chat msgListOne = " + mMsgListOne.size());
                        mMsgListTwo.clear();
                    }
                }else{
                    if(mMsgListTwo != null && mMsgListTwo.size() > 0) {
                        changeList = false;
                        bundle.putStringArrayList("chatMsg", new ArrayList<>(mMsgListTwo));
                        Log.d("sendMsg", "chat  msgListTwo = " + mMsgListTwo.size());
                        mMsgListOne.clear();
                    }
                }
                }

                // A message with what 1 goes out on every tick, first after 200 ms and then every
                // 200 ms. When neither branch copied a list, its bundle holds only roomNo.
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 200 , 200);
        Log.d("chat","lwb sendMsg");
    }

    public void close() {
        Log.d("chat&push","chat  关闭聊天消息的线程");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // changeList is kept, so after a restart the appends and the timer task still agree on
        // which list is filling.
        synchronized (this) {
            if(mMsgListOne != null){
                mMsgListOne.clear();
            }
            if(mMsgListTwo != null){
                mMsgListTwo.clear();
            }
        }
    }
}
