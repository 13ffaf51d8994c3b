/*
 * Maps push error names to int codes: SUCC is 0, and the others count up from the base 300000000,
 * which the static helpers expose and add offsets to.
 */
package com.zendarel.util;

public enum PushErrorCodeDefine
{
	SUCC(0),

	INIT_ERROR(300000001) ,// 初始化失败
	
	DESTORY_ERROR(300000002),
	
	PARSER_PROTOBUF_ERROR(300000003),
	
	HTTP_THREAD_ERROR(300000004),
	
	DEAL_BROADCAST_ERROR(300000005),
	
	WS_DISCONNECT(300000006),
	
	EXCEPTION(300000007),
	
	HTTP_RESPONSE_ERROR(300000008),
	
	WS_CONNECT_ERROR(300000009),
	
	WS_ADDR_ERROR(300000010);
	
	

	private int code = 0;

	PushErrorCodeDefine(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	private static int g_errNoBegin = 300000000;
	
	/**
	 * Example: msgBatchNo 5 yields 300000005, the same value as DEAL_BROADCAST_ERROR's code.
	 */
	public static int combineBatchNo(int msgBatchNo)
	{
		return g_errNoBegin+msgBatchNo;
	}
	
	public static int getErrorCodeBegin()
	{
		return g_errNoBegin;
	}

}
