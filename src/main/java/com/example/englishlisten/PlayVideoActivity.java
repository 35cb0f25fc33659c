/*
 * Plays a lesson's audio through a bound background service while listing its lyric lines, and
 * first downloads the audio with the system download manager when the file is missing from
 * external storage. onCreate reads index, group, title and prefix from the intent extras, builds
 * the audio and lyric file names, parses the lyric asset into maps with "time", "en_str", "ch_str"
 * and "note" keys, and schedules a repeating timer task. onResume starts and binds the service and
 * registers a download-complete receiver, and onPause undoes both, so the two must stay paired.
 * Every seek goes through seekTo, which does nothing while audioService is null, and lyric times
 * pass through correctTime so they line up with the audio.
 */
package com.example.englishlisten;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cache.SettingsCache;
import com.example.englishlisten.adapter.PlayVideoAdapter;
import com.example.englishlisten.service.BackgroundAudioService;
import com.example.episode.StorageUtils;
import com.example.media.url.AudioUrlResolver;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends Activity implements OnSeekBarChangeListener{
    private String title;
	private AssetManager assetManager;
	/**
	 * Each entry is a map whose "time" holds seconds as a string. Entries are added in file order,
	 * and findMatchedLine's binary search relies on those times rising.
	 */
	private List lyrics;
	int playMode;
	ListView lyricList ;
	ImageButton playButton;
	ImageButton nextButton;
	SeekBar progressSeekBar;
    TextView currentTimeView ;
    TextView totalTimeView ;
    private ProgressBar downloadProgressBar;
    private String filePrefix;
    private Timer timer = new Timer();
    /**
     * Counts onCreate calls on this instance. Lyric loading, the download check and timer
     * scheduling run only while it is 0.
     */
    private int createCount = 0;
    PlayVideoAdapter lyricAdapter ;
    boolean pendingSeek = false;
    Button chineseToggleButton;
    /**
     * The id returned by enqueue, also saved as a string in SettingsCache under audioFileName.
     */
    long downloadId;
    int downloadStarted = 0;
    String word;
    private ImageButton pronounceButton;
    private ImageButton wordDetailButton;
    
    BackgroundAudioService audioService;
    
    private   OnScrollListener scrollListener = new PlayVideoScrollListener(this);

    
   
    int group;
    int lessonIndex;
    String audioFileName;
    private String lrcFileName;
    Handler progressHandler = new PlayVideoProgressHandler(this);
    /**
     * Scheduled on timer in onCreate to run every 300 ms after a 1 s delay.
     */
    TimerTask progressTask = new PlayVideoProgressTask(this);
        
    // Returns the index of the lyric line spoken at the given playback time (in seconds).
    int findMatchedLine(String cTime) {
		
    	if(cTime==null || cTime.length()<=0) 
    		return 0;
    		
        int begin = 0;
        int end = lyrics.size() - 1;
        double ff = Double.parseDouble(cTime);
        // Narrows [begin, end] until they are at most 10 entries apart, comparing corrected times
        // against the playback time plus 2 s. With fewer than 11 lines the loop is skipped and the
        // scan below covers the whole list.
        while (begin + 10 < end) {
            int mid = (end + begin) / 2;
            Map ti = (Map) lyrics.get(mid);
            if (ti != null) {
                double d = Double.parseDouble((String)ti.get("time"));
                if (correctTime(d,lessonIndex,group) > ff + 2.0) {
                    end = mid;
                } else {
                    begin = mid;
                }
            }
        }
        
        // Stops at the first line whose start is later than ff, so i-1 is the last line already
        // started. Example: starts 0, 5, 9 and ff 6 break at i=2 and return 1. If no line has
        // started the result is -1, if all have it is end, and an empty list also gives -1.
        int i;
        for (i = begin; i <= end; i++) {
            Map ti = (Map) lyrics.get(i);
            if (ti != null) {
            	double d=0;
                
                d = correctTime(Double.parseDouble((String)ti.get("time")),lessonIndex,group);
                
                // Group 1 replaces the corrected time with the raw time minus 1.5 s, or minus 0.5
                // s from lesson 15 on. Example: raw 10.0 gives 8.5 in lesson 3 and 9.5 in lesson
                // 16.
                if(group==1) {
                	d = Double.parseDouble((String)ti.get("time")) -1.5;
                	if(lessonIndex>=15) d+=1;
                }
                        
                
                if (d > ff) {
                    break;
                }
            }
        }
       
        return i-1;
    }
    
    
    

    /**
     * infoList is read by position: 0 is the word, 1 is shown after it, and 2 is the Chinese text.
     * The bottom_sentence panel is inflated into layout_bottom only when it is absent, so repeated
     * calls reuse one panel.
     */
    public void showWordInfo(List infoList) {
    	
    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_bottom);
    	LinearLayout item1 = (LinearLayout) findViewById(R.id.bottom_sentence);

        if(item1==null){
	            
		        LayoutInflater layoutInflater = getLayoutInflater();
			    View child = layoutInflater.inflate(R.layout.bottom_sentence, linearLayout, false);
			    linearLayout.addView(child);
        }
        
        pronounceButton = (ImageButton) findViewById(R.id.show_pronounce_detail_button);
        // Kept on the activity next to the listeners created here, which receive this activity.
        word = (String) infoList.get(0);
        pronounceButton.setOnClickListener(new PlayVideoPronounceDownloadListener(this));
        
        wordDetailButton =  (ImageButton) findViewById(R.id.next_sentence_button);
        wordDetailButton.setOnClickListener(new PlayVideoWordDetailListener(this));
        TextView breakStrTv = (TextView) findViewById(R.id.phonetic_symbol);
        breakStrTv.setText(infoList.get(0) + "  " + infoList.get(1));
        TextView chineseTv = (TextView) findViewById(R.id.chinese_str);
        chineseTv.setText((CharSequence) infoList.get(2));
        // When the lookup text is the no-result message, both the pronunciation and detail buttons
        // are hidden.
        if(((String)infoList.get(2)).equals("未查询到结果")){
        	wordDetailButton.setVisibility(View.INVISIBLE);
        	pronounceButton.setVisibility(View.INVISIBLE);
        } else {
        	wordDetailButton.setVisibility(View.VISIBLE);
        	pronounceButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Removes the word panel from its parent, so the next showWordInfo inflates a fresh one.
     */
    public void hideSentenceControls(){
    	LinearLayout item1 = (LinearLayout) findViewById(R.id.bottom_sentence);
	    if( item1!=null){
	    	((ViewGroup)item1.getParent()).removeView(item1);
	    }
    }
    
    /**
     * Removes the download progress row and shows the playback controls again. This undoes
     * showProgress.
     */
    public void hideProgress(){
    	LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.layout_items2);
		  if( linearLayout2!=null){
			   ViewGroup parent =(ViewGroup) linearLayout2.getParent();
			   parent.removeView(linearLayout2);
		  }
    	LinearLayout  browseBar =   (LinearLayout) findViewById(R.id.layout_controls) ;
	    browseBar.setVisibility(View.VISIBLE);

    }
    
    /**
     * Inflates item2_audio_download into layout_items once, sets the bar to a percentage from
     * checkDownloadProgress, and hides the playback controls while the download runs.
     */
    public void showProgress(int progress){
    	
    	LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.layout_items2);
		  if( linearLayout2==null)
		  {
			  LinearLayout child = (LinearLayout) findViewById(R.id.layout_items);
			  LayoutInflater layoutInflater = getLayoutInflater();
			  View child2 = layoutInflater.inflate(R.layout.item2_audio_download, child, false); 
			  child.addView(child2);
		  }
		  downloadProgressBar  =  (ProgressBar) findViewById(R.id.downloadProgress);
		  downloadProgressBar.setProgress(progress);
	      LinearLayout  browseBar =   (LinearLayout) findViewById(R.id.layout_controls) ;
		  browseBar.setVisibility(View.INVISIBLE);
    }




	public int getPlayMode() {
        return playMode;
    }
    
    /**
     * Converts the chosen line's start to milliseconds and seeks there. Example: time "12.5" in
     * group 3 with lessonIndex 2 loses 2.11 in correctTime, giving 10.39 s and 10390 ms, and group
     * 1 subtracts a further second.
     */
    public void playLine(int position){
        
    	hideSentenceControls();
    	
    	this.pendingSeek = false;
    	this.nextButton.setVisibility(View.INVISIBLE);
    	
        Map ti = (Map) lyrics.get(position);
        String s = (String) ti.get("time");
        double d = Double.parseDouble(s);
        d = correctTime(d,lessonIndex,group);
        if(group==1) d-=1.0;
        
        // The cast truncates toward zero, and a corrected time below zero gives a negative offset.
        int ms = (int) (d * 1000);
        seekTo(ms);
       
    }
    
    /**
     * Plays a fixed mp3 from external storage in its own MediaPlayer. If lesson audio was playing
     * it is stopped first, then after a one-second sleep on the calling thread seekTo(-1) is
     * called.
     */
    public void playPronunciation(){
    	int mediaWasPlaying = 0;
    	MediaPlayer mp = new MediaPlayer();
    	if( audioService!=null  && audioService.isPlaying()){
    		mediaWasPlaying = 1;
    		pauseAudio();
    	}
    	try{
	    	mp.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/engliselanren/prounce.mp3");
	    	// prepare is synchronous. If it throws IOException, the player is released in the
	    	// catch block.
	    	mp.prepare();
	    	// The player is released once the word has been played.
	    	mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
    	}catch(IOException e){
    		e.printStackTrace();
    		mp.release();
    	}
    	
    	if(mediaWasPlaying==1){
    		try {
				Thread.sleep(1000);     
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		seekTo(-1);
    	}
    }

    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	
        // Called after super.onBackPressed so the finishing activity leaves with the slide-right
        // animations.
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or
        // Android rejects the custom title.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.readerlayout);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);

        lyricList = (ListView) findViewById(R.id.list);
        playButton = (ImageButton) findViewById(R.id.previous_button);
        nextButton = (ImageButton) findViewById(R.id.next_button);
        progressSeekBar = (SeekBar) findViewById(R.id.progress);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        totalTimeView = (TextView) findViewById(R.id.time_total);
        TextView t = (TextView) findViewById(R.id.book_name);
        
        progressSeekBar.setOnSeekBarChangeListener(this);
         
        
        assetManager = this.getAssets();
        
      
        playMode = 1;
        
        chineseToggleButton = (Button) findViewById(R.id.chinese_toggle_button);
        chineseToggleButton.setText("中英");
        chineseToggleButton.setVisibility(View.VISIBLE);
        chineseToggleButton.setOnClickListener(new PlayVideoLanguageToggleListener(this));
      
        
        lyricList.setOnItemClickListener(itemClickListener);           
        Intent mIntent = getIntent();
     
        // index and group must print as integers, because parseInt below throws
        // NumberFormatException otherwise.
        String indexStr = mIntent.getExtras().get("index").toString();
    	String groupStr = mIntent.getExtras().get("group").toString();
        
    	this.lessonIndex = Integer.parseInt(indexStr);
    	this.group = Integer.parseInt(groupStr);
    	
    	
        title = mIntent.getExtras().get("title").toString();
        filePrefix = mIntent.getExtras().get("prefix").toString();
        
        audioFileName  =  filePrefix + groupStr + String.format("%03d",Integer.parseInt(indexStr)) + ".m4a";
        lrcFileName = filePrefix + groupStr + String.format("%03d", Integer.parseInt(indexStr)) + ".lrc";
        
        // Example: group "3" and index "7" give "Friends_3007.m4a" and "307.lrc", because the
        // audio name pads the index to three digits and the lyric name to two.
        audioFileName  =  "Friends_" + groupStr + String.format("%03d",Integer.parseInt(indexStr)) + ".m4a"; 
        lrcFileName = groupStr+String.format("%02d", Integer.parseInt(indexStr)) + ".lrc";
        
       
        t.setText(title);
        
        this.nextButton.setVisibility(View.INVISIBLE);
        this.nextButton.setOnClickListener(new PlayVideoPanelClickListener(this));
        this.playButton.setOnClickListener(new PlayVideoPlayToggleListener(this));
       

        
        // lyrics is created and filled before the adapter is built, because the adapter is handed
        // this same list object.
        if(createCount==0){
	        lyrics = new ArrayList();
	        loadLyrics();
        }
        
        lyricAdapter = new PlayVideoAdapter(this, lyricList);
        
        lyricAdapter.items = 
        lyrics;
        
        lyricList.setAdapter(lyricAdapter);
        lyricList.setOnScrollListener(scrollListener);
        

	    if(createCount==0){ 
		        if( !isAudioDownloaded()){
		        	startDownload();
		        }

		        // A TimerTask can be scheduled only once, and the createCount check keeps this to
		        // the first onCreate.
		        timer.schedule(progressTask, 1000, 300);
	        }
      
            createCount++;
    }

    
    private OnItemClickListener itemClickListener = new  PlayVideoItemClickListener(
			this);

    
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops progressTask. A cancelled Timer cannot be scheduled again.
        timer.cancel();

    }
	

    
	private ServiceConnection serviceConnection = new PlayVideoServiceConnection(
			this);

    @Override 
    protected void onPause(){
    	super.onPause();
        MobclickAgent.onPause(this);
        // Must mirror the bind and register in onResume, because unbinding a connection or
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        unbindService(serviceConnection);
        unregisterReceiver(downloadReceiver);
    }
    
    private BroadcastReceiver downloadReceiver = new PlayVideoDownloadReceiver(
			this);
    
    
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onResume(this);
        Intent mIntent = new Intent(this,
                BackgroundAudioService.class);
        // The same intent is used to start the service and to bind to it.
        mIntent.putExtra("action", 1);
        startService(mIntent);
        bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Registered only while the activity is resumed, so completion broadcasts arriving while
        // it is paused do not reach this receiver.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver,filter);
    }

    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        switch (seekBar.getId()) {
        case R.id.progress:
        	// Only user drags seek. Progress set from code arrives with fromUser false and is
        	// ignored.
        	if(!fromUser) return;
        	
        	// Without a service the offset computes to 0, seekTo does nothing, and the bar snaps
        	// back to 0.
        	if( this.audioService==null){
	        	int ms = (int) ((progress*1.0)/100 * 0);
	        	seekTo( ms);
	        	seekBar.setProgress(0);
	        	break;
        	}
        	
        	// progress is taken as a percentage of the duration. Example: 25 with a 200000 ms
        	// duration seeks to 50000 ms.
        	int ms = (int) ((progress*1.0)/100 * 
        			this.audioService.getDuration());
        	seekTo( ms);
        	break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    
    // Shifts a subtitle timestamp to line up with the audio file of the given group and lesson.
    private double correctTime(double t ,int lesson,int group ){
    	
    	// Makes the lesson zero-based, so lessonIndex 1 selects the lesson==0 branches.
    	lesson -=1;
    	
		// Groups without a case, including group 1, return t unchanged.
		switch(group){
		    case 8:
		    	  if(lesson==0)  t -= 1.5;
		    	  break;
		    case 2:
		    	// Example: t=100 becomes 97.6 after the shift, then 97.6 - 97.6/1320, about
		    	// 97.526.
		    	if(lesson==0)  {
		    		t -= 2.4;
		    		t -= ((t * 1.0)/1320);
		    	}
		    	if(lesson==1) {
		    		t-=7.82;
		    	}
		    	if(lesson ==2) {
		    		t-=4.49;
		    	}
		    	if(lesson==3) {
		    		t-=2.75;
		    	}
		    	
		    	if(lesson ==4)  {
		    		t -= 7.9;
		    		t -= ((t * 1.0)/1320);
		    	}
		    	
		    	if(lesson ==5)  {
		    		t -= 2.65;
		    		t -= ((t * 1.3)/1320);
		    	}
		    	
		    	if(lesson ==6)  {
		    		t -= 3.04;
		    		t -= ((t * 1.0)/1320);
		    	}
		    	if(lesson==7){
		    		t-=4.82;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==8){
		    		t-=6.08;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==9){
		    		t-=6.02;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==10){
		    		t-=2.11;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==11){
		    		t-=9.09;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==12){
		    		t-=3.34;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==13){
		    		t-=9.32;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	
		    	if(lesson==14){
		    		t-=2.54;
		    	    t -= ((t * 1.0)/1200);
		    	}

		    	if(lesson==15){
		    		t-=4.85;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==16){
		    		t-=6.9;
		    	}
		    	
		    	if(lesson==17){
		    		t-=2.01;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==18){
		    		t-=8.52;
		    	    t -= ((t * 1.0)/1200);
		    	}

		    	if(lesson==19){
		    		t-=8.32;
		    	}
		    	
		    	if(lesson==20){
		    		t-=2.11;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==21){
		    		t-=7.72;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==22){
		    		t-=2.51;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	if(lesson==23){
		    		t-=3.75;
		    	    t -= ((t * 1.0)/1200);
		    	}
		    	
		    	break;
		    case 3:
		    	if(lesson==0)  {
		    		// Example: t=100 becomes 28, then 28 - 28/1320, about 27.979. Lessons above 24
		    		// (zero-based) are left unshifted.
		    		t-=72;
		    	    t = t - ((t * 1.0)/1320);
		    	}
		    	if(lesson==1)   t-=2.11;
		    	if(lesson==2)   t-=16.5;
		    	if(lesson==3)   t-=5.45;
		    	if(lesson==4)   t-=4.74;
		    	if(lesson==5)   t-=1.88;
		    	if(lesson==6)   t-=2.28;
		    	if(lesson==7)   t-=2.04;
		    	if(lesson==8)   t-=6.28;
		    	if(lesson==9)   t-=2.51;
		    	if(lesson==10)   t-=2.01;
		    	if(lesson==11)   t-=3.12;
		    	if(lesson==12)   t-=6.54;
		    	if(lesson==13)   t-=18.23;
		    	if(lesson==14)   t-=4.01;
		    	if(lesson==15)   t-=2.81;
		    	
		    	if(lesson==16)   t-=4.38;
		    	if(lesson==17)   t-=7.35;
		    	if(lesson==18)   t-=2.71;
		    	
		    	if(lesson==19)   t-=2.31;
		    	if(lesson==20)   t-=2.31;
		    	if(lesson==21)   t-=3.1;
		    	if(lesson==22)   t-=3.2;
		    	if(lesson==23)   t-=2.13;
		    	if(lesson==24)   t-=1.83;
		    	break;
		    default:
		    	break;

		}

		return t;
    }


    // Returns false (after showing a toast) when the download has failed.
    private boolean checkDownloadStatus(Cursor c) {
    	// Reads status and reason from the cursor's current row. Only STATUS_FAILED makes the
    	// result false and shows a toast with the status and reason text.
    	int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
    	int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
    	
    	CharSequence stringStatus = "";
    	CharSequence stringReason = "";
    	boolean normal = true;
    	
    	switch(status) {
    	 case DownloadManager.STATUS_FAILED:
    		 normal = false;
        	 stringStatus = "下载失败";
        	 switch(reason){
        	 case DownloadManager.ERROR_CANNOT_RESUME:
            	 stringReason = "ERROR_CANNOT_RESUME" ;
            	 break;
        	 case DownloadManager.ERROR_DEVICE_NOT_FOUND :
        		 stringReason = "没有发现存储设备";
        		 break;

        	 case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
        		 stringReason = "文件已经存在";
        		 break;

        	 case DownloadManager.ERROR_FILE_ERROR:
        		 stringReason = "ERROR_FILE_ERROR"; 
        		 break;

        	 case DownloadManager.ERROR_HTTP_DATA_ERROR:
        		 stringReason = "ERROR_HTTP_DATA_ERROR";
        		 break;

        	 case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        		 stringReason = "存储空间不足";
        		 break;

        	 case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        		 stringReason = "ERROR_TOO_MANY_REDIRECTS";
        		 break;

        	 case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
        		 stringReason = "ERROR_UNHANDLED_HTTP_CODE";
        		 break;

        	 case DownloadManager.ERROR_UNKNOWN:
        		 stringReason = "ERROR_UNKNOWN";
        		 break;
        	 }
        	 break;

    	 case DownloadManager.STATUS_PAUSED:
    		 stringStatus = "STATUS_PAUSED";
    		 switch (reason){
    		 case DownloadManager.PAUSED_QUEUED_FOR_WIFI :
    			 stringReason =  "PAUSED_QUEUED_FOR_WIFI";
    			 break;
    		 case DownloadManager.PAUSED_UNKNOWN:
    			 stringReason =  "PAUSED_UNKNOWN";
    			 break;
    		 case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
    			 stringReason =  "PAUSED_WAITING_FOR_NETWORK";
    			 break;
    		 case DownloadManager.PAUSED_WAITING_TO_RETRY:
    			 stringReason =  "PAUSED_WAITING_TO_RETRY";
    			 break;

    		 }
    		 break;
    	 case DownloadManager.STATUS_PENDING:
    		 stringStatus = "STATUS_PENDING";
    		 break;

    	 case DownloadManager.STATUS_RUNNING:
    		 stringStatus = "下载中";
    		 break;

    	 case DownloadManager.STATUS_SUCCESSFUL:
    		 stringStatus = "已下载";
    		 stringReason =  "音频文件" ;
    		 break;
    	}

    	Context context = PlayVideoActivity.this;
    	if(!normal) {
    		Toast toast = Toast.makeText(context, stringStatus + "\n" + stringReason, Toast.LENGTH_LONG);
    		toast.setGravity(Gravity.CENTER, 25, 400);
    		toast.show();
    	}
    	return normal;
    }

    // Parses a line "...#seconds#english chinese**note"; the Chinese part starts at the first Chinese character.
    private Map parseNoteLine(String l){
    	double t = 0;
    	String ss ="";
		// If there is no first '#', indexOf gives -1 and the whole line is kept.
		l = l.substring(l.indexOf("#")+1);
        int p = l.indexOf("#");
		// A missing second '#', or one right at the start (an empty time), rejects the line. A
		// non-numeric time throws NumberFormatException, which loadLyrics does not catch.
		if(p>0){
			ss = l.substring(0,p);
			t = Double.parseDouble(ss);
		} else {
			return null;
		}
		
		
		
		l = l.substring(p+1);
		l = l.trim();
		if(TextUtils.isEmpty(l)) return null;
		
		String note = null;
		// Everything after the first "**" becomes the note. A "**" at index 0 is not treated as a
		// separator.
		p = l.indexOf("**");
		if(p>0){
			note = l.substring(p+2);
			l = l.substring(0,p);
		}
		
		if(ss.length()<=0) return null;
		if(TextUtils.isEmpty(l)) return null;
		
		String ch = null;
	    p = -1;
		
		// Splits at the first character StorageUtils.isChineseChar accepts. Example: "Hello 你好"
		// gives en_str "Hello " with its trailing space and ch_str "你好", and with no such
		// character ch_str stays null.
		for(int i=0;i<l.length();i++){
			char c = l.charAt(i);
			if(StorageUtils.isChineseChar(c)) {
				p = i;
				break;
			}
		}

		if( p>=0) {
			ch = l.substring(p);
			l = l.substring(0,p);
		} 
		
		Map ti = new HashMap();
		ti.put("note",note);
		ti.put("en_str",l);
		ti.put("ch_str",ch);
		// Stored as String.valueOf(double), for example "12.5". Readers parse it back with
		// Double.parseDouble.
		ti.put("time",String.valueOf(t));
		return ti;
    }
    
    // Parses an LRC line "[mm:ss.xx]text" or "[hh:mm:ss.xx]text" into time, English, Chinese and note parts.
    private Map parseTimedLine(String l) {
    	String s1="";
    	int p1 = l.indexOf("[");
    	int p2 = l.indexOf("]");
		// Accepts only a ']' at index 9, 10 or 12, matching "[mm:ss.xx]", "[mm:ss.xxx]" and
		// "[hh:mm:ss.xx]" when '[' is at index 0. The fields are then read at fixed offsets.
		if(p1>=0&&(p2==10 ||  p2==9 || p2==12)) {
			s1 = l.substring(p1+1,p2);
		} else {
			return null;
		}
		int h=0;
		int m=0;
		int s=0;
		int f=0;
		
		if( p2==12 ) {
			h =Integer.parseInt(s1.substring(0,2));
			s1 = s1.substring(3);
		}
		m =Integer.parseInt(s1.substring(0,2));
		s1 = s1.substring(3);
		s = Integer.parseInt(s1.substring(0,2));
		s1 = s1.substring(3);
		f = Integer.parseInt(s1.substring(0,2));

		
		// Example: "[01:02.50]" gives 1*60 + 2 + 0.50 = 62.5. "[01:02.500]" also gives 62.5,
		// because only two fraction digits are read, and "[01:00:05.10]" gives 3605.1.
		double t = h*60*60+m*60+s+(0.01)*f;
		
		// Restores the full tag text so the length check below tests the original bracket
		// contents.
		s1 = l.substring(p1+1,p2);
		
		l = l.substring(p2+1);
		l = l.trim();
		if(TextUtils.isEmpty(l)) return null;
		
		String note = null;
		p1 = l.indexOf("**");
		if(p1>0){
			note = l.substring(p1+2);
			l = l.substring(0,p1);
		}
		
		if(s1.length()<=0) return null;
		if(TextUtils.isEmpty(l)) return null;
		
		String ch = null;
	    p2 = -1;
		
		for(int i=0;i<l.length();i++){
			char c = l.charAt(i);
			if(StorageUtils.isChineseChar(c)) {
				p2 = i;
				break;
			}
		}

		if( p2>=0) {
			ch = l.substring(p2);
			l = l.substring(0,p2);
		} 
		
		Map ti = new HashMap();
		ti.put("note",note);
		ti.put("en_str",l);
		ti.put("ch_str",ch);
		ti.put("time",String.valueOf(t));
		return ti;
    }


    void seekTo(int ms){

    	if(this.audioService!=null) {
			
			// When seekOnce is 1, this one seek goes through startPlayback with flag 1 and clears
			// the flag. Every later seek goes through play.
			if(seekOnce==1)
			{
				seekOnce=0;
				audioService.startPlayback(group, lessonIndex, ms, audioFileName,1);
			}
			else{
			    audioService.play(group, lessonIndex, ms, audioFileName );
			}
		}
    }
    
    private void pauseAudio(){
    	if(this.audioService!=null) {
    		audioService.stop();
    	}
    }
    
    int seekOnce = 0;
    
    
    final void checkDownloadProgress(){
	        DownloadManager dm = 
			    (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
		
	        // The download id saved by startDownload, keyed by audio file name. "0" is stored
	        // after a failed or bad download.
	        String did = SettingsCache.getInstance().getSetting(this.audioFileName);
	
		    if(!TextUtils.isEmpty(did)){
			        long id = Long.parseLong(did);
			
				    Query query = new Query();
		            query.setFilterById(id);
		            Cursor c = dm.query(query);
		            if(c.moveToFirst()) {
		            	boolean status = this.checkDownloadStatus(c);
			            // A failed download is removed and its saved id reset to "0", so the next
			            // startDownload enqueues a fresh request.
			            if( status== false){
			            	dm.remove(id);
							SettingsCache.getInstance().putSetting("0",this.audioFileName);
							c.close();
			            	return;
			            }
		            	int currentBytes    = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				        int totalBytes        = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
						// Integer division happens on longs before widening. Example: 1234 of 5000
						// bytes gives 24.0.
						double multiplier = (currentBytes * 100L) / totalBytes;
						Log.i(PlayVideoActivity.class.toString(), "download progress: " + multiplier);
						
						
						
						// A finished download whose file is not at the expected path is removed
						// and its id reset. startDownload then reads "0", skips the query and
						// enqueues again.
						if( multiplier == 100){
								if( !isAudioDownloaded() ){
							            dm.remove(id);
							            SettingsCache.getInstance().putSetting("0",this.audioFileName);
							            c.close();
							            if( !isAudioDownloaded() ){
							                this.startDownload();
							            }
									    
								        return;
								} 

						}
						
						this.showProgress((int)multiplier);
		            }
					c.close();
	        }

    }
    

    
	/**
	 * Reads the lyric asset, splits it on newlines and trims each line. Group 1 lines go through
	 * parseNoteLine and all others through parseTimedLine, and lines that parse to null are
	 * dropped. A missing asset throws IOException, which is caught, leaving lyrics empty.
	 */
	private void loadLyrics() {

		if(!canLoadLyrics()) return;
		AssetManager am = this.getAssets();
		try {
			
			String str = StorageUtils.readStream(am.open(lrcFileName));
			
			String[] ls = str.split("\n");
			for (String l : ls) {
				l = l.trim();
				if(TextUtils.isEmpty(l)) continue;
				Map ti = null;
                if(group==1)
        		    ti = parseNoteLine(l);
                else        	  
				    ti = parseTimedLine(l);
				if(ti!=null)lyrics.add(ti);
			}
			
			lyrics.size();
			

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


   
	// Lessons 1 to 10 of group 1 need no downloaded audio.
	private boolean isAudioDownloaded(){
		// Without an SD card this shows a toast, removes top_relative_layout and reports the file
		// as absent. Otherwise the result is whether the file exists under the engliselanren
		// folder of StorageUtils.getStoragePath().
		if(group==1 && lessonIndex<=10)
			return true;
		if(!StorageUtils.isSdCardAvailable()){
			Toast toast = 
			Toast.makeText(this, "你没有SD卡，所以无法下载第二季到第九季的内容", Toast.LENGTH_LONG);
    		toast.setGravity(Gravity.TOP, 25, 400);
    		toast.show();
    		RelativeLayout l = (RelativeLayout) findViewById(R.id.top_relative_layout);
    		if( l!=null){
			   ViewGroup parent =(ViewGroup) l.getParent();
			   parent.removeView(l);
    		}
			return false;
		} else {
			File audioFile = 
    		    new File(StorageUtils.getStoragePath() + "engliselanren/" + audioFileName);
			return audioFile.exists();
		}

    }
    
	
	/**
	 * If a saved nonzero id still has a row in the download manager, no new request is made. A
	 * failed row is removed first, so the next call can enqueue again.
	 */
	private void startDownload(){
					
		    if( ! StorageUtils.isSdCardAvailable()) return;
	
		    downloadStarted =1;
			DownloadManager dm = 
			    (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
		
	        String did = SettingsCache.getInstance().getSetting(this.audioFileName);
	
		    if(!TextUtils.isEmpty(did)){
			        // Long.parseLong throws NumberFormatException on a non-numeric saved value.
			        long id = Long.parseLong(did);
			        if(id!=0){
				        Query query = new Query();
			            query.setFilterById(id);
			            Cursor c = dm.query(query);
			            if(c.moveToFirst()) {
			            	boolean s = checkDownloadStatus(c);
			            	if(s == false ){
			            		dm.remove(id);
			            	}
			            	c.close();
			            	return;
			            }
			            c.close();
			        }
		     }
			 
		      String url   =  
		      	AudioUrlResolver.resolveUrl(audioFileName);
		      
		      Uri uri      = Uri.parse(url);
		        
		      Request req = new Request(uri);      
		      req.setDescription("下载音频：" + title);
		      req.setTitle("懒人学英语下载音频：" + title);
		
		      // Saves into the public external "engliselanren" directory under audioFileName, the
		      // file name isAudioDownloaded checks.
		      req.setDestinationInExternalPublicDir("engliselanren",audioFileName);
		      
		      downloadId  = dm.enqueue(req);
		      

		      // checkDownloadProgress and later startDownload calls read this saved id.
		      SettingsCache.getInstance().putSetting(String.valueOf(downloadId), this.audioFileName);
	  }    
	
	/**
	 * Always true, so loadLyrics always reads the asset.
	 */
	private boolean canLoadLyrics() {
	    return true;
		
	}
}
