package com.example.englishlisten.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.example.episode.StorageUtils;

import java.io.IOException;

/**
 * <code><pre>
 * CLASS:
 *  Play audio files through MediaPlayer
 *
 * RESPONSIBILITIES:
 *  Play audio in the background
 * </pre></code>
 *
 */
public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener {

	// Binder given to clients
	private LocalBinder binder = new LocalBinder(this);
	private AssetManager assetManager;
	private int flags = 0;
	private MediaPlayer mediaPlayer;
	private String fileName;
	public int type=0;
	public int unitIndex=0;

	@Override
	public void onCreate() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	/**
	 * Passes forceReload 0, so repeating the current type and unit resumes the loaded player
	 * instead of reloading it.
	 */
	public void play(int type,int index, int playtime,String fileName){
		startPlayback(type,index,playtime,fileName,0);
	}
	
	// A negative type replays the current audio; a non-zero forceReload forces a reload
	public void startPlayback(int type,int index, int playtime,String fileName,int forceReload) {

		// A negative type means replay: the stored type, unit and file name replace the arguments.
		if(type<0){
			type=this.type;
			index=this.unitIndex;
			fileName=this.fileName;
		}
		
		this.fileName=fileName;

		// Same type and unit with an existing player and forceReload 0 keeps the loaded source;
		// only a player that is not playing is prepared and started again.
		if (this.type==type && index==this.unitIndex && mediaPlayer!=null && forceReload==0){
			if(!mediaPlayer.isPlaying()){
				try{
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				catch (IllegalStateException e){
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A negative playtime leaves the position as it is; zero or more seeks, in
			// milliseconds.
			if(playtime>=0){
				mediaPlayer.seekTo(playtime);
			}
		}
		else{
			this.type=type;
			this.unitIndex=index;

			// reset returns the player to idle so a new data source can be set; the first call
			// creates the player instead.
			if (mediaPlayer != null){
				mediaPlayer.reset();
			}
			else{
				mediaPlayer = new MediaPlayer();
			}

			try {
				if(this.type==1 && this.unitIndex<=10){ // these units are bundled in the assets
					assetManager = this.getAssets();
					AssetFileDescriptor assetFileDescriptor = assetManager.openFd(this.fileName);
					mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
					assetFileDescriptor.close();
				}
				else{
					if (StorageUtils.isSdCardAvailable()) {
						mediaPlayer.setDataSource(StorageUtils.getStoragePath() + "engliselanren/" + this.fileName);
					}
					else{
						// Returns with nothing loaded; type and unit were already recorded above.
						return;
					}
				}
				
				mediaPlayer.prepare();
				mediaPlayer.start();

				if(playtime>=0){
					mediaPlayer.seekTo(playtime);
				}

				// The listener is set only after a successful load; completion stops the whole
				// service.
				mediaPlayer.setOnCompletionListener(this);
				
			} catch (IOException e) {
				e.printStackTrace();
				// Nothing is loaded, so the next call loads this unit again.
				this.type=0;
			}
		}

	}
	
	public boolean isPlaying(){
		if(mediaPlayer==null){
			return false;
		}
		else{
			return mediaPlayer.isPlaying();
		}
	}

	public int getDuration(){
		if(mediaPlayer==null){
			return 0;
		}
		else{
			return mediaPlayer.getDuration();
		}
	}

	public int getCurrentPosition(){
		if(mediaPlayer==null){
			return 0;
		}
		else{
			return mediaPlayer.getCurrentPosition();
		}
	}

	public void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	// Bind to this service
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	// Unbind from the service
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Stopped, so that playing the same unit again prepares it anew.
		player.stop();
		stopSelf();
	}
}
