/*
 * Abstract entry point for a short-video content page. A subclass loads the page for a position
 * id, exposes it as a Fragment through getFragment, and reports page lifecycle and video playback
 * events to the two listeners, passing only the item's position.
 */
package api.ks;

import androidx.fragment.app.Fragment;

/**
 * A short-video content page; the listeners get only the item position.
 */
public abstract class ContentPage_API_KS {

    public abstract void loadContentPage(long posId, PageListener pageListener, VideoPlayListener videoListener);

    public abstract Fragment getFragment();

    public interface PageListener {
        void onPageEnter(int position);

        void onPageResume(int position);

        void onPagePause(int position);

        void onPageLeave(int position);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart(int position);

        void onVideoPlayPaused(int position);

        void onVideoPlayResume(int position);

        void onVideoPlayCompleted(int position);

        void onVideoPlayError(int position);
    }
}
