/*
 * Runs the system traceroute command against a host and keeps its output. netCheck creates an
 * instance, sets the target and the -m value, and calls startCheck. startCheck resolves the host,
 * collects standard output lines into mResult, appends standard error and any exception text to
 * mErrorDescription, waits for the process and then destroys it. Callers use empty(), getResult()
 * and getError() afterwards.
 */
package com.welvazo.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.util.ArrayList;

public class TraceRouteResult {
	private String mIP = "127.0.0.1";
	/**
	 * Passed as the value of traceroute's -m option.
	 */
	private String mTime = "30";
	private ArrayList<String> mResult;
	private StringBuffer mErrorDescription;

	public TraceRouteResult()
	{
		mResult = new ArrayList<String>();
		mErrorDescription = new StringBuffer();
	}
	public static TraceRouteResult netCheck(Context context,String ip,String time) {
		TraceRouteResult netCheckResult = new TraceRouteResult();
		try {
			netCheckResult.mIP = ip;
			netCheckResult.mTime = time;
			// startCheck catches its own exceptions, so netCheck always returns an instance, even
			// when it holds only error text.
			netCheckResult.startCheck(context);
		} catch (Exception e) {
		}
		
		return netCheckResult;
	}
	public void startCheck(Context context) {
		Process process = null;
		try {
			// Resolves the name to address text before running the command. A lookup failure jumps
			// to the catch and is recorded in the error text.
			String domain = Inet4Address.getByName(mIP).getHostAddress();
			// pass arguments separately so mTime cannot add extra traceroute options
			String[] command = {"traceroute", "-n", "-m", mTime, domain};
			process = Runtime.getRuntime().exec(command);
			InputStream io1 = process.getInputStream();
			BufferedReader bf1 = new BufferedReader(
					new InputStreamReader(io1));
			String tmp = null;
			// Standard output is read to its end before standard error is read.
			while ((tmp = bf1.readLine()) != null) {
				mResult.add(tmp);
			}
			bf1.close();

			InputStream io2 = process.getErrorStream();
			BufferedReader bf2 = new BufferedReader(
					new InputStreamReader(io2));
			while ((tmp = bf2.readLine()) != null) {
				mErrorDescription.append(tmp).append("\n");
			}
			bf2.close();
			process.waitFor();
		} catch (Exception e) {
			mErrorDescription.append(e.toString()).append("\n");
		} finally {
			// Runs on success and on error, so the child process is ended in every case.
			if (process != null) {
				process.destroy();
			}
		}
	}
	public String getError()
	{
		return mErrorDescription.toString();
	}
	public boolean empty()
	{
		return mResult.isEmpty();
	}
	public ArrayList<String> getResult()
	{
		// Returns the same list that startCheck filled.
		return mResult;
	}
}
