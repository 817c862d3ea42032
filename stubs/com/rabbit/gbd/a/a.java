// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Audio;
import com.rabbit.gbd.Files;
import com.rabbit.gbd.Screen;
import com.rabbit.gbd.Sprites;
import com.rabbit.gbd.Text;
import com.rabbit.gbd.c_2;
import com.rabbit.gbd.utils.h;

/**
 * The game's activity. a(...) publishes the engine and then runs the game on the main looper,
 * one frame every 16 ms while the activity is resumed.
 */
public class a extends Activity {
    private com.rabbit.gbd.f.f listener;
    private Handler handler;
    private boolean started;
    private boolean paused;
    private boolean resumed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frame();
        }
    };

    public void a(Activity act, com.rabbit.gbd.f.f listener, int width, int height, int p5, int p6) {
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        // A new game starts its frame clock afresh, even if the last one was left paused.
        h.c();
        RelativeLayout layout = new RelativeLayout(act);
        act.setContentView(layout);
        c_2.a = this;
        c_2.b = new Screen(layout, width, height);
        c_2.c = new Files(act.getAssets());
        c_2.e = new Audio();
        c_2.f = new Sprites();
        c_2.h = new Text();
    }

    /** A Handler on the main looper. */
    public Handler h() {
        return handler;
    }

    /** Quits the game. */
    public void i() {
        finish();
    }

    private void frame() {
        if (!resumed) {
            return;
        }
        c_2.f.clearFrame();
        c_2.h.clearFrame();
        float delta = h.startFrame(SystemClock.uptimeMillis());
        if (!started) {
            started = true;
            listener.g();
        }
        listener.c();
        c_2.f.advance(delta);
        handler.postDelayed(frame, 16);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        if (paused) {
            paused = false;
            listener.f();
        }
        resumed = true;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener == null) {
            return;
        }
        resumed = false;
        handler.removeCallbacks(frame);
        paused = true;
        listener.e();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener == null) {
            return;
        }
        handler.removeCallbacks(frame);
        listener.d();
    }
}
