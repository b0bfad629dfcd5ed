package com.prilevio;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilevio.floatview.window.FloatingWindowManager;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.PlatformStubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the stand-in server, waiting on the main looper, a started host. */
public final class TestSupport {

    public static final String MEMBER = "10001";
    public static final String GUEST = "20002";
    private static PlatformStubServer server;

    private TestSupport() {
    }

    /** A stand-in server with fresh state on the port that pd_url_base names. */
    public static PlatformStubServer freshServer() {
        // Answers still on their way from the last test arrive now, while its state still holds.
        for (int i = 0; i < 15; i++) {
            // 15 rounds of 20 ms, about 300 ms, for late answers to land before the old server
            // goes away.
            idle();
            sleep(20);
        }
        // The old server is stopped first so port 18480 is free for the new one.
        if (server != null) {
            server.stop();
        }
        // Port 18480 must match pd_url_base; FloatMenuTest also posts to it directly.
        server = PlatformStubServer.start(18480);
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void await(String what, BooleanSupplier done) {
        // At most 400 rounds of 20 ms, about 8 s plus idle time, before the test fails.
        for (int i = 0; i < 400; i++) {
            // The looper runs before each check so answers already posted to it are seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** One touch event of that action at (x, y) in the view's own coordinates. */
    public static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the process-wide singletons that an earlier test left behind (even when its windows can no longer be removed: its looper is gone). */
    public static void resetSingletons() throws Exception {
        // The windows are removed while the old manager can still be reached; the loop below only
        // drops references.
        FloatingWindowManager.getInstance().windowManagerFinish();
        for (Class<?> c : new Class<?>[]{FloatingWindowManager.class, PlatformManager.class, PlatDataManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only fields of the class's own type, the instance holders, are cleared; other
                // static state is kept.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    public static PlatformData platformData(String uid) {
        PlatformData data = new PlatformData();
        data.setUserId(uid);
        data.setLoginToken("tok-" + uid);
        // nanoTime gives every call a different login timestamp.
        data.setLoginTimestamp(String.valueOf(System.nanoTime()));
        data.setLoginType("efun");
        data.setGameCode("pdgame");
        data.setServerCode("s1");
        data.setServerName("一服");
        data.setRoleId("r100");
        data.setRoleName("勇者");
        data.setRoleLevel("10");
        data.setLanguage("zh-TW");
        return data;
    }

    /** A game activity that has started the platform for this user, with its float button shown. */
    public static Activity startPlatform(String uid) throws Exception {
        // Reset before the activity is built, so the platform starts from empty singletons.
        resetSingletons();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().startPlatform(host, platformData(uid));
        // All three are awaited, so no test sees a platform with only part of its startup done.
        await("user, configs and float button", () -> PlatDataManager.getInstanse().getConfigInfos() != null
                && uid.equals(PlatDataManager.getInstanse().getUid()) && window(host, EEEBaseRelativeLayout.class) != null);
        return host;
    }

    /** The window of this class that the SDK added over the host, or null. */
    public static <T extends View> T window(Activity host, Class<T> type) {
        for (View v : windowViews(host)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The window holding a view of this id, or null. */
    public static View windowWith(Activity host, int id) {
        for (View v : windowViews(host)) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** The views added as windows (the host's own decor view among them). */
    public static List<View> windowViews(Activity host) {
        return ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
    }
}
