/*
 * Builds the episode list and keeps the background audio service started and bound while this
 * screen is in front. onCreate pairs each season name from seasons.plist with the titles
 * EpisodeTitles gives for that 1-based season number, and feeds both lists to one
 * SimpleExpandableListAdapter. Taps on an episode, the option button and the feedback button go to
 * listener classes that are given this activity. onResume starts and binds the service, and
 * onPause unbinds it, so each bind is matched by one unbind.
 */
package com.example.englishlisten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;

import com.example.englishlisten.service.BackgroundAudioService;
import com.example.episode.EpisodeTitles;
import com.example.episode.PlistReader;
import com.umeng.analytics.MobclickAgent;

import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The episode list: seasons as groups, each season's episode titles as children.
 */
public class EpisodeActivity extends Activity {

	// One list a season, of maps holding an episode title under "child".
	List children = new ArrayList();
	// The lesson files' prefix, as PlayVideoActivity names the audio.
	String friendsPrefix = "Friends_";
	BackgroundAudioService audioService;
	Button optionButton;

	/**
	 * One connection object for the activity's whole life, because unbindService must be given the
	 * same instance that bindService was.
	 */
	private ServiceConnection serviceConnection = new EpisodeServiceConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.episode);

		List groups = new ArrayList();
		List seasons = PlistReader.loadPlist("seasons.plist", this);
		for (int i = 0; i < seasons.size(); i++) {
			// Stops at the first season with no titles, so later seasons are left out even if the
			// plist names them. Groups and children are both added only past this check, so entry
			// i of each list stays the same season.
			String[] titles = EpisodeTitles.getEpisodeTitles(i + 1);
			if (titles == null)
				break;
			Map group = new HashMap();
			group.put("group", ((Map) seasons.get(i)).get("name"));
			groups.add(group);
			List episodes = new ArrayList();
			for (String title : titles) {
				Map child = new HashMap();
				child.put("child", title);
				episodes.add(child);
			}
			children.add(episodes);
		}

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.episode_list);
		// Group rows show the "group" value and child rows the "child" value, each in the layout's
		// text1. The adapter pairs group i with list i of children.
		listView.setAdapter(new SimpleExpandableListAdapter(this,
				groups, android.R.layout.simple_expandable_list_item_1, new String[] { "group" }, new int[] { android.R.id.text1 },
				children, android.R.layout.simple_list_item_1, new String[] { "child" }, new int[] { android.R.id.text1 }));
		listView.setOnChildClickListener(new EpisodeChildClickListener(this));

		optionButton = (Button) findViewById(R.id.option_button);
		optionButton.setOnClickListener(new EpisodeContinueClickListener(this));
		findViewById(R.id.feedback_button).setOnClickListener(new EpisodeFeedbackClickListener(this));

		DomobAdView adView = new DomobAdView(this);
		adView.setAdEventListener(new EpisodeDomobAdListener(this));
		((LinearLayout) findViewById(R.id.ad_layout)).addView(adView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Intent intent = new Intent(this, BackgroundAudioService.class);
		// Started as well as bound, so the audio goes on after onPause unbinds.
		startService(intent);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		unbindService(serviceConnection);
	}
}
