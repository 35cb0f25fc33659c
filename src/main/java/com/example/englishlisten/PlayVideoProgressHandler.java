/*
 * Runs on each timer tick. While the service plays this screen's lesson, it updates the clock, the
 * total time, the seek bar and the lyric position. On every tick it sets the play button icon, and
 * it polls download progress while a download is active.
 */
package com.example.englishlisten;

import android.os.Handler;
import android.os.Message;

class PlayVideoProgressHandler extends Handler {
        final PlayVideoActivity activity;

        PlayVideoProgressHandler(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The display follows the service only when it plays the same group and lesson
                    // this screen shows and no scroll-triggered seek is pending. Otherwise, audio
                    // from another lesson or a user scroll would move this screen.
                    if (activity.audioService != null &&  activity.audioService.isPlaying() &&
                            activity.audioService.type == activity.group &&
                            activity.audioService.unitIndex == activity.lessonIndex &&
                            !activity.pendingSeek) {
                        // Integer division happens before widening, so the value is whole seconds.
                        // For example, 75500 ms gives 75.0, which is shown as 01:15.
                        double currentSeconds = activity.audioService.getCurrentPosition() / 1000;
                        String displayTime = String.format("%02d:%02d", (int) (currentSeconds / 60), (int) (currentSeconds % 60));
                        activity.currentTimeView.setText(displayTime);

                        // For example, a 185000 ms duration gives 3 minutes and 5 seconds, shown
                        // as 03:05.
                        int totalMinutes = activity.audioService.getDuration() / 60000;
                        int totalSeconds = activity.audioService.getDuration() / 1000 % 60;
                        String durationTime = String.format("%02d:%02d", totalMinutes, totalSeconds);
                        activity.totalTimeView.setText(durationTime);

                        // For example, 75 seconds into a 150000 ms track gives 1000 * 75 / 150000
                        // * 100 = 50.
                        activity.progressSeekBar.setProgress((int) (1000 * currentSeconds / activity.audioService.getDuration() * 100));
                        // The whole-second value is passed as text, such as "75.0", to find the
                        // matching lyric line.
                        int timeIndex = activity.findMatchedLine(String.valueOf(currentSeconds));
                        activity.lyricList.setSelectionFromTop(timeIndex, 60);
                    } 
                    
                    if (activity.audioService!=null && activity.audioService.isPlaying()) {
                    	activity.playButton.setImageResource(R.drawable.play);
                    } else {
                    	activity.playButton.setImageResource(R.drawable.pause);
                    } 
                    
                    // Polling repeats on every tick until the download receiver resets
                    // downloadStarted to 0.
                    if (activity.downloadStarted == 1) {
                        activity.checkDownloadProgress();
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }
