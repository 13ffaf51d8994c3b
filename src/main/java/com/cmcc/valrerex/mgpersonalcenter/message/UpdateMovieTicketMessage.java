/*
 * Delivers a ticket attribute list with a size and a network type; the size is stored as given,
 * not derived from the list.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;

import java.util.List;

public class UpdateMovieTicketMessage extends EventBusMessage {

    public List<TicketAttributeBean> mTicketAttributeBeanList;

    public int mSize;

    /**
     * Public, so senders assign it directly.
     */
    public int mNetworkType;

    /**
     * mNetworkType is not set here and stays 0 until assigned.
     */
    public UpdateMovieTicketMessage(int size, List<TicketAttributeBean> ticketAttributeBeanList){
        this.mSize = size;
        this.mTicketAttributeBeanList = ticketAttributeBeanList;
    }
}
