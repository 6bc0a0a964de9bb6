/*
 * Adapts the SDK's scrolling content page to the ContentPage_API_KS contract. loadContentPage
 * builds a scene for the position id, keeps the returned page and hooks its page and video
 * callbacks, and getFragment then hands out that page's fragment. Each SDK callback is narrowed to
 * the item's position, forwarded to the caller's listener when one was given, and logged. The two
 * calls must come in that order, and each throws a RuntimeException when its prerequisite is
 * missing.
 */
package com.zenvivel.kslibrary;

import android.util.Log;

import androidx.fragment.app.Fragment;

import api.ks.ContentPage_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class KS_ContentPage extends ContentPage_API_KS {

  /**
   * Set by loadContentPage and read by getFragment; a second load replaces it with a new page that
   * carries the new listeners.
   */
  private KsContentPage mKsContentPage;

  @Override
  public void loadContentPage(
      long posId,
      PageListener pageListener,
      VideoPlayListener videoListener) {
    // KSSDKInitUtil.initSDK must have run first; otherwise this throws instead of asking the SDK
    // for a page.
    if (!KSSDKInitUtil.getIsInit()) {
      throw new RuntimeException("未调用KSSDKInitUtil,init");
    }
    KsScene scene = new KsScene.Builder(posId).build();
    mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
    // The listeners are bound to the page just stored, so this call must come after the assignment
    // above.
    initListener(pageListener, videoListener);
  }

  @Override
  public Fragment getFragment() {
    // Null until loadContentPage has run, so calling this first throws.
    if (mKsContentPage == null) {
      throw new RuntimeException("未调用 loadContentPage()  KsContentPage is Null ");
    }
    return mKsContentPage.getFragment();
  }

  /**
   * Either listener may be null, in which case each callback only writes its log line.
   */
  private void initListener(
      final PageListener pageListener,
      final VideoPlayListener videoListener){
    // 页面监听页滑相关事件
    mKsContentPage.setPageListener(
        new KsContentPage.PageListener() {

          /** 页面进入 */
          @Override
          public void onPageEnter(KsContentPage.ContentItem contentItem) {
            // The caller receives only the item's position, not the ContentItem itself.
            if (pageListener != null) {
              pageListener.onPageEnter(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "页面" + "Enter");
          }

          /** 页面回到前台 */
          @Override
          public void onPageResume(KsContentPage.ContentItem contentItem) {
            if (pageListener != null) {
              pageListener.onPageResume(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "页面" + "Resume");
          }

          /** 页面暂停 */
          @Override
          public void onPagePause(KsContentPage.ContentItem contentItem) {
            if (pageListener != null) {
              pageListener.onPagePause(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "页面" + "Pause");
          }

          /** 页面离开 */
          @Override
          public void onPageLeave(KsContentPage.ContentItem contentItem) {
            if (pageListener != null) {
              pageListener.onPageLeave(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "页面" + "Leave");
          }
        });
    // 视频监听相关事件
    mKsContentPage.setVideoListener(
        new KsContentPage.VideoListener() {

          /** 视频开始播放 */
          @Override
          public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
            if (videoListener != null) {
              videoListener.onVideoPlayStart(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "视频" + "PlayStart");
          }

          /** 视频暂停 */
          @Override
          public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
            if (videoListener != null) {
              videoListener.onVideoPlayPaused(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "视频" + "PlayPaused");
          }

          /** 视频恢复播放 */
          @Override
          public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
            if (videoListener != null) {
              videoListener.onVideoPlayResume(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "视频" + "PlayResume");
          }

          /** 视频播放完毕 */
          @Override
          public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
            if (videoListener != null) {
              videoListener.onVideoPlayCompleted(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "视频" + "PlayCompleted");
          }

          /** 视频播放出错 */
          @Override
          public void onVideoPlayError(
              KsContentPage.ContentItem contentItem, int what, int extra) {
            // The what and extra codes are dropped: the caller gets only the position, and the log
            // line carries no code either.
            if (videoListener != null) {
              videoListener.onVideoPlayError(contentItem.position);
            }
            Log.e("ContentPage", "position: " + contentItem.position + "视频" + "PlayError");
          }
        });
  }


}
