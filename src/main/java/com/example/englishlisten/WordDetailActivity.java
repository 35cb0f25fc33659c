/*
 * Shows a dictionary entry for the word passed in the intent. onCreate looks up the word, joins
 * each part of speech's explanation groups into one text block per list row, and puts a brief
 * explanation in the header. While the screen is visible, it starts and binds the background audio
 * service. Playing a pronunciation stops that service for the clip and restarts it about a second
 * later.
 */
package com.example.englishlisten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.englishlisten.adapter.WordDetailAdapter;
import com.example.englishlisten.service.BackgroundAudioService;
import com.example.sqlite.adaptor.LogicDict;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordDetailActivity extends Activity {
	
	 /**
	  * This connection fills audioService when the bind made in onResume completes; onPause
	  * unbinds it.
	  */
	 private ServiceConnection serviceConnection = new WordDetailServiceConnection(this);        
	           
	    /**
	     * fromLineIndex is not used; play receives -1 for the first three arguments and null for
	     * the last.
	     */
	    private void resumeAudio(int fromLineIndex) {   
	        if (audioService != null) {   
	            audioService.play(-1, -1, -1, null);  
	        }   
	    }   
	  
	    private void pauseAudio() {   
	        if (audioService != null) {  
	            audioService.stop();
	        }   
	    }   

	
	/**
	 * This stays null until the service connection fires, so each use checks it first.
	 */
	BackgroundAudioService audioService;
	private ImageButton pronounceButton;
	
	private ListView listView;
	String word;
	private WordDetailAdapter adapter;
	private List details;
	private List briefExplains;
	private TextView wordText;

	/**
	 * 播放发音，期间暂停后台音频
	 */
	public void playPronunciation() {
        // A new player is created on each call. It is released when playback completes or when
        // loading fails.
        MediaPlayer mMediaPlayer = new MediaPlayer();
        boolean wasPlaying = false;
		if (audioService != null && audioService.isPlaying()) {
			wasPlaying = true;
			this.pauseAudio();
		} 
		try {
			// Same fixed path the pronounce button passes to FileDownloadTask. An IOException,
			// such as a missing file, is only logged, and the player released.
			mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + "/engliselanren/prounce.mp3");
			mMediaPlayer.prepare();
			// The player is released once the word has been played.
			mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
			mMediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			mMediaPlayer.release();
		}   
		// The method waits one second on the calling thread and then restarts background audio,
		// which may overlap the end of a longer clip.
		if (wasPlaying) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			this.resumeAudio(-1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.wordtrans);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.worddetailtitle);

		listView = (ListView) this.findViewById(R.id.resultList);
		pronounceButton = (ImageButton) this.findViewById(R.id.pronounceButton);
		wordText = (TextView) this.findViewById(R.id.wordtrans_resultshow);
		// This throws if the intent has no extras or no "word" extra.
		word = this.getIntent().getExtras().get("word").toString();
		((TextView) this.findViewById(R.id.titleshow)) .setText(word);
		
        
		details = new ArrayList();
		// The result is expected to hold an "explains" list. Each entry holds a "verb" and an
		// "explain" list of groups of strings.
		Map rsmap = LogicDict.translate(word, this);
		List explains = (List) rsmap.get("explains");
		for (int i = 0; i < explains.size(); i++) {
			Map exMap = (Map) explains.get(i);
			Map oneex = new HashMap();
			oneex.put("verb",exMap.get("verb"));
			List classified = (List) exMap.get("explain");
			// Empty strings and empty groups are skipped, and each kept string ends with a
			// newline. For example, the groups ["a", ""], [], ["b"] give "a\nb\n".
			String showEx = "";
			//按照不同的分段进行显示
			for (int j = 0; j < classified.size(); j++) {
				List singleClassified = (List) classified.get(j);
				if (singleClassified.size() ==0) {
					continue;
				}
				//一个分段里面可能包含多个具体的解释
				for(int k=0;k<singleClassified.size();k++) {
					String singleStr = (String) singleClassified.get(k);
					if (TextUtils.isEmpty(singleStr)) continue;
					showEx = showEx+singleStr+"\n";
				}
			}
			oneex.put("explainStr", showEx);
			details.add(oneex);
		}
		
		//构建短的解释
		if (rsmap == null || rsmap.get("briefexplains") == null) {
			briefExplains = new ArrayList();
			briefExplains.add(word);
			briefExplains.add(" ");
			briefExplains.add("未查询到结果"); 
		} else {   
			briefExplains = (List) rsmap.get("briefexplains");
		}
		
		// This needs at least two entries in briefExplains.
		wordText.setText(briefExplains.get(0)+"  "+briefExplains.get(1));
		
		pronounceButton.setOnClickListener(new WordDetailPronounceClickListener(this));
		

		adapter= new WordDetailAdapter(this,listView);
		// Items are assigned before setAdapter, so the list binds from the completed details on
		// its first layout.
		adapter.items= details;
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	    // This unbind pairs with the bind in onResume, so each pause releases one connection. The
	    // service started with startService keeps running.
	    this.unbindService(serviceConnection);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        Intent intent = new Intent(this,BackgroundAudioService.class);
        // The "action" extra of 1 is sent on every resume; what it means is decided by the
        // service.
        intent.putExtra("action", 1);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	 
}
