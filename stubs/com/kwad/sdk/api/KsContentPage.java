// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: a short-video content
// page. Its fragment is a plain, empty androidx Fragment; no content is served, so the page
// itself plays nothing. The listeners are kept; the page and video ones can be read back
// (only tests do) to play the page's events.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {
    private final Fragment fragment = new Fragment();
    private final List<OnPageLoadListener> pageLoadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;

    KsContentPage() {
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * The listeners are only collected here: nothing ever calls onLoadStart, onLoadFinish or
     * onLoadError, and no getter hands them back. The Kuaishou SDK, by contrast, reports to these
     * listeners as the page loads its feed.
     */
    public void addPageLoadListener(OnPageLoadListener listener) {
        pageLoadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public static class ContentItem {
        public int position;
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int count);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadError(KsContentPage page, String msg);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }
}
