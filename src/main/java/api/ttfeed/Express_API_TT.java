/*
 * Declares only the callback interface for express ad clicks, shows and render outcomes.
 */
package api.ttfeed;

/**
 * CSJ express ads; only the listener is used.
 */
public abstract class Express_API_TT {

    public interface TTExpressListener {
        void onObClicked(int type);

        void onObShow(int type);

        void onRenderFail(String msg, int code);

        void onRenderSuccess();
    }
}
