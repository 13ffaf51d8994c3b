/*
 * Appointment request data: content id, long start and end times, type, cover URL, title and
 * subtitle.
 */
package com.valrerex.foundation.data.interaction.request;

public class AppointmentModel {
    private String contentId;
    private long startTime;
    private long endTime;
    private String type;
    private String coverUrl;
    private String title;
    private String subTitle;

}
