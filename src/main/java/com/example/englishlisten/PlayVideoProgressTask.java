/*
 * A timer task: each run posts a message with what = 1 to the activity's progress handler, which
 * then refreshes the screen on the handler's own thread.
 */
package com.example.englishlisten;

import android.os.Message;

import java.util.TimerTask;

class PlayVideoProgressTask extends TimerTask {
        final PlayVideoActivity activity;

        PlayVideoProgressTask(PlayVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            activity.progressHandler.sendMessage(msg);
        }
    }
