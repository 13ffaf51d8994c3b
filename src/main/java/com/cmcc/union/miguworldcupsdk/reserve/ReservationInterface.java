/*
 * Base for reservation backends: a subclass's static initializer installs its factory here, and
 * callers create an instance, set a ReservationCallBack, then receive each request's result
 * through it.
 */
package com.cmcc.union.miguworldcupsdk.reserve;

import com.cmcc.valrerex.foundation.network.NetworkManager;

public abstract class ReservationInterface {

    /**
     * Null until a subclass is initialized.
     */
    public static ReservationInterfaceFactory factory;

    public interface ReservationInterfaceFactory {
        ReservationInterface createReservationObject(NetworkManager networkManager);
    }

    public abstract void reserveProgramme(String pID, String pName, long alarmTime);

    public abstract void unreserveProgramme(String pID);

    public abstract void isProgrammeReserved(String pID);

    protected ReservationCallBack listener;


    public void setListener(ReservationCallBack l) {
        listener = l;
    }
}
