/*
 * Runs the same reserve, unreserve and query flow as DefaultReservationImp, but its existence
 * checks ask VideoAlarmModel instead of AlarmUtil, while booking and cancelling still go through
 * AlarmUtil. Results reach the listener on the main thread, and each change is followed by loading
 * a BookObject with flag "1" to reserve or "0" to unreserve. Its static initializer makes
 * ProgrammListReservationFactory the shared ReservationInterface.factory, replacing any factory
 * set earlier.
 */
package com.cmcc.union.miguworldcupsdk.reserve;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.union.miguworldcupsdk.networkobject.BookObject;
import com.cmcc.union.miguworldcupsdk.util.AlarmUtil;

public class ProgrammListReservationImp extends ReservationInterface {

    /**
     * Callbacks are delivered on the UI thread, after the calling method has returned.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected NetworkManager networkManager;

    public ProgrammListReservationImp(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    static {
        ProgrammListReservationImp.factory = new ProgrammListReservationFactory();
    }

    public static class ProgrammListReservationFactory implements ReservationInterface.ReservationInterfaceFactory {
        @Override
        public ReservationInterface createReservationObject(NetworkManager networkManager) {
            return new ProgrammListReservationImp(networkManager);
        }
    }

    /**
     * 本地提醒
     *
     * @param pID
     * @param pName
     * @param alarmTime
     */
    @Override
    public void reserveProgramme(String pID, String pName, long alarmTime) {
        final String programId = pID;
        // Books only if VideoAlarmModel has no alarm for the id; the callback below is posted even
        // when nothing new was stored.
        if (!VideoAlarmModel.hasVideoAlarm(pID)) {
            AlarmUtil.book(pID, pName, alarmTime);
        }

        final long sTime = alarmTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didReserveProgramme(programId, sTime);
            }
        });
        //再预约
        BookObject bookObject = new BookObject(networkManager, pID, "1", 0);
        bookObject.loadData();
    }

    @Override
    public void unreserveProgramme(String pID) {
        // Cancels only when VideoAlarmModel reports an alarm, but the unreserve callback and the
        // "0" request happen regardless.
        if (VideoAlarmModel.hasVideoAlarm(pID)) {
            AlarmUtil.cancelBook(pID);
        }

        final String programId = pID;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didUnreserveProgramme(programId);
            }
        });
        //再预约
        BookObject bookObject = new BookObject(networkManager, pID, "0", 0);
        bookObject.loadData();
    }

    @Override
    public void isProgrammeReserved(String pID) {
        final String programId = pID;
        // Read now on the caller's thread, so the callback reports the state at request time.
        final boolean added = VideoAlarmModel.hasVideoAlarm(pID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didGetProgrammeReservation(programId, added);
            }
        });
    }

}
