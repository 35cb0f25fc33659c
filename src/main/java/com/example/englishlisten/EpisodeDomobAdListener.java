/*
 * Handles ad events for the episode screen. Only the context request does anything, and it returns
 * the episode activity; every other event is ignored.
 */
package com.example.englishlisten;

import android.content.Context;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager.ErrorCode;
import cn.domob.android.ads.DomobAdView;

class EpisodeDomobAdListener implements DomobAdEventListener {
        final EpisodeActivity activity;

        EpisodeDomobAdListener(EpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public Context onDomobAdRequiresCurrentContext() {
            // The ad library gets its current context from this callback, so ad views are tied to
            // the episode activity.
            return activity;
        }

        @Override
        public void onDomobAdReturned(DomobAdView adView) {
        }

        @Override
        public void onDomobAdOverlayPresented(DomobAdView adView) {
        }

        @Override
        public void onDomobAdOverlayDismissed(DomobAdView adView) {
        }

        @Override
        public void onDomobAdClicked(DomobAdView adView) {
        }

        @Override
        public void onDomobAdFailed(DomobAdView adView, ErrorCode errorCode) {

        }

        @Override
        public void onDomobLeaveApplication(DomobAdView adView) {
        }
    }
