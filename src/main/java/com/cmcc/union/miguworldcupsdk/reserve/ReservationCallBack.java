/*
 * Results that the reservation implementations post to their listener on the main thread.
 */
package com.cmcc.union.miguworldcupsdk.reserve;

public interface ReservationCallBack {
    void didReserveProgramme(String pID, long startTime);

    void didUnreserveProgramme(String pID);

    void didGetProgrammeReservation(String pID, boolean reserved);
}
