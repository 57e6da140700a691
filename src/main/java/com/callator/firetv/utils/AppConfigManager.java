/*
 * Holds the app config in one process-wide instance. loadConfig reads the saved copy from internal
 * storage and falls back to a bundled asset, and saveConfig parses a new JSON string and stores it
 * only when parsing succeeds. Parsing fills two string maps, one for URLs and one for client keys,
 * plus a list of videos; getUrl and getConfig then look entries up by the enum constant's name.
 * Only the video list, in saveConfig, is cleared before parsing, so a later config overwrites the
 * keys it names and leaves the others in place.
 */
package com.callator.firetv.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.callator.firetv.model.Video;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigManager {
	private static AppConfigManager instance = null;

	private HashMap<String, String> urlMap = new HashMap<>();
	private HashMap<String, String> keyMap = new HashMap<>();
	private ArrayList<Video> videos = new ArrayList<>();

	private AppConfigManager() {

	}

	public static synchronized AppConfigManager getInstance(){
		if (instance == null) {
			instance = new AppConfigManager();
		}
		return instance;
	}

	public String getConfig(AppConfigs key) {

		return keyMap.get(key.name());
	}

	public String getUrl(AppUrls key) {

		return urlMap.get(key.name());
	}

	public void loadConfig(Context context) {
		String jsonDataStr = null;

		try {
			jsonDataStr = FileHelper.readFile(context, "AppConfig", false);
		} catch (Exception ee) {
			ee.printStackTrace();

			jsonDataStr = null;
		}

		// A missing, unreadable or blank saved file falls back to the config shipped in the
		// assets.
		if (jsonDataStr == null || jsonDataStr.trim().isEmpty()) {
			jsonDataStr = FileHelper.readFile(context, "callaTorConfig.json", true);
		}

		if (jsonDataStr != null) {
			parseConfig(jsonDataStr);
		}
	}

	public void saveConfig(Context context, String jsonDataStr) {
		videos.clear();

		// The file is written only when the whole config parsed, so a bad one is not loaded again.
		if (parseConfig(jsonDataStr)) {
			FileHelper.writeFile(context, "AppConfig", jsonDataStr);
		}
	}

	/**
	 * Returns whether the whole config parsed.
	 */
	public boolean parseConfig(String jsonDataStr) {
		try {
			JSONObject jsonDataObj = new JSONObject(jsonDataStr);
			
			// Parse urls
			JSONArray urlsArr = jsonDataObj.getJSONObject("urls").getJSONArray("s");
			for (int i = 0; i < urlsArr.length(); i++) {
				JSONObject item = urlsArr.getJSONObject(i);
				// Each array item is an object whose first key is taken as the entry name; for
				// example, {"BaseURL": value} stores value under BaseURL. An empty object throws
				// and ends parsing with false.
				String key = item.keys().next();
				String value = item.getString(key);
				
				urlMap.put(key, value);
			}

			// Parse client keys
			JSONArray keysArr = jsonDataObj.getJSONObject("keys").getJSONArray("s");
			for (int i = 0; i < keysArr.length(); i++) {
				JSONObject item = keysArr.getJSONObject(i);
				String key = item.keys().next();
				String value = item.getString(key);
				
				keyMap.put(key, value);
			}
			
			// Parse videos
			JSONArray videosArr = jsonDataObj.getJSONArray("videos");
			Gson gson = new Gson();
			for (int i = 0; i < videosArr.length(); i++) {
				String jsonStr =  videosArr.getString(i);
				Video video = gson.fromJson(jsonStr, Video.class);
				// Config videos are flagged to hide their description, which makes
				// VideoCardPresenter show a date line for them.
				video.setHideDescription(true);
				videos.add(video);
			}
			
			// Entries added before a failure stay in the maps and the list even when false is
			// returned.
			return true;
		} catch(Exception ee) {
			ee.printStackTrace();
			return false;
		}
	}

	public ArrayList<Video> getVideos() {
		if (videos == null) {
			return new ArrayList<Video>();
		} else {
			return videos;
		}
	}
	
    public enum AppConfigs {
		ApiTimeout,
		StormTrackerLayerId,
		RadarLayerId,
		SatelliteLayerId,
		PressureLayerId,
		TemperatureLayerId,
		AlertsLayerId
	}

	public enum AppUrls {
		BaseURL,
		PrivacyPolicyURL,
		TermsURL,
		EMRegisterURL,
		ClientLoggingURL,
		VideoApiURL,
		SearchResultsURL,
		LocationWithStationURL,
		HourlyForecastURL,
		DailyForecastURL,
		CurrentConditionsURL,
		MapApiURL,
		AdImageURL
	}
}
