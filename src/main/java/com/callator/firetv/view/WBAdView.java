package com.callator.firetv.view;

import android.content.Context;

import com.appnexus.opensdk.BannerAdView;

import java.util.Calendar;

//*****************************************************************************
//
//	WBAdView : Class that holds AppNexus ad specific data, request times, etc.
//
//*****************************************************************************

public class WBAdView extends BannerAdView
{


	private long requestStartTime = 0;
	private long latency = 0;
	
	public WBAdView(Context context)
	{
		super(context);
	}

	public long getLatency()
	{
		return latency;
	}

	public void measureLatency()
	{
		// Milliseconds from requestStartTime to now. getLatency returns 0 until this has run.
		latency = (Calendar.getInstance().getTimeInMillis() - requestStartTime);
	}


	// Ad loading is disabled; no request is made.
	@Override
	public boolean loadAd()
	{
		requestStartTime = Calendar.getInstance().getTimeInMillis();

		return false;
	}
}
