/*
 * Base for the native banner and interstitial controllers. It holds the owning OppoAd, the retry
 * count this request was made with, and the ad data once it is set. overlay supplies the
 * full-screen frame that each controller's prepareView fills, and RoundTransform is a Picasso
 * transformation for rounded images.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.squareup.picasso.Transformation;
import com.yzxx.ad.oppo.OppoAd;

/**
 * What the native banner and native interstitial requests share.
 */
public abstract class NativeAdController {
    public final OppoAd ad;
    public final int retryCount;
    public INativeAdvanceData adData;

    protected NativeAdController(OppoAd ad, int retryCount) {
        this.ad = ad;
        this.retryCount = retryCount;
    }

    /** The frame over the activity's content that holds an ad view: the current one while it is on that activity. */
    static FrameLayout overlay(FrameLayout current, Context context) {
        // Reuse depends on identity with the context. After the activity changes, a fresh frame is
        // added to the new activity and the old frame stays with the old one.
        if (current != null && current.getContext() == context) {
            return current;
        }
        FrameLayout frame = new FrameLayout(context);
        ((Activity) context).addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Rounds the bitmap's corners by the radius; 0 leaves it as it is. */
    public class RoundTransform implements Transformation {
        private final int radius;

        public RoundTransform(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            if (radius <= 0) {
                return source;
            }
            // The output is a new ARGB_8888 bitmap of the source's size. The shader paints the
            // source into a rounded rectangle, leaving the corners transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            // Picasso expects a transformation that returns a new bitmap to recycle the source.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso caches results by this key, so radius 8 gives "round8", which differs from
            // radius 0's "round0".
            return "round" + radius;
        }
    }
}
