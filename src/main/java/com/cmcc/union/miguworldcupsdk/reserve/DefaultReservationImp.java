/*
 * Reserves programmes by keeping a local alarm through AlarmUtil, posting the outcome to the
 * listener on the main thread and then loading a BookObject for the same id. Its static
 * initializer installs DefaultReservationFactory as ReservationInterface.factory when the class is
 * initialized. ProgrammListReservationImp writes the same field, so the class initialized last
 * decides what the factory creates.
 */
package com.cmcc.union.miguworldcupsdk.reserve;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.networkobject.BookObject;
import com.cmcc.union.miguworldcupsdk.util.AlarmUtil;

public class DefaultReservationImp extends ReservationInterface {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread made
     * the request; setListener must have been called before they run.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected NetworkManager networkManager;

    public DefaultReservationImp(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    static {
        DefaultReservationImp.factory = new DefaultReservationFactory();
    }

    public static class DefaultReservationFactory implements ReservationInterfaceFactory {

        @Override
        public ReservationInterface createReservationObject(NetworkManager networkManager) {
            return new DefaultReservationImp(networkManager);
        }

    }

    @Override
    public void reserveProgramme(String pID, String pName, long alarmTime) {
        final String programId = pID;
        // Skips booking when a stored alarm already exists for the id; the listener is told the
        // programme is reserved either way.
        if (!AlarmUtil.hasVideoAlarm(pID)) {
            AlarmUtil.book(pID, pName, alarmTime);
        }

        final long sTime = alarmTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didReserveProgramme(programId, sTime);
            }
        });
        // The flag is "1" here and "0" in unreserveProgramme; the request is made after the
        // callback has been queued.
        BookObject bookObject = new BookObject(networkManager, pID, "1", 0);
        bookObject.loadData();
    }

    @Override
    public void unreserveProgramme(String pID) {
        if (AlarmUtil.hasVideoAlarm(pID)) {
            AlarmUtil.cancelBook(pID);
        }
        final String programId = pID;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didUnreserveProgramme(programId);
            }
        });

        BookObject bookObject = new BookObject(networkManager, pID, "0", 0);
        bookObject.loadData();
    }

    @Override
    public void isProgrammeReserved(String pID) {
        final String programId = pID;
        final boolean added = AlarmUtil.hasVideoAlarm(pID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.didGetProgrammeReservation(programId, added);
            }
        });
    }

}
