/*
 * Shared Robolectric fixture for the app's UI tests. Before each test it points the app at the
 * local comic server and wipes and recreates the app's file tree. It then offers helpers: open
 * activities and follow the ones they start, click, poll the main looper until background results
 * arrive, and read text, toasts, list rows and visibility. Every activity opened through open() is
 * recorded and torn down after the test.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.file_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import comic_server.comic_server;

//Robolectric hosts the app with its manifest and Application; the comic server stand-in runs on this machine
@RunWith(RobolectricTestRunner.class)
public abstract class app_test_base {

    /**
     * Static, so one server serves every test in the JVM. Its accounts and devices maps keep their
     * entries from earlier tests.
     */
    static comic_server server;
    /**
     * JUnit makes a new test instance per test, so this list starts empty each time.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start_server() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() reports the one actually
        // used.
        if (server == null) {
            server = new comic_server(0, Path.of("stubs/server/catalogue.txt"));
        }
        // Reset before every test, because app code reads host_address when it builds request
        // URLs.
        web_request_config.host_address = "http://127.0.0.1:" + server.port() + comic_server.ROOT;
        // Deletes the whole app root so files from the last test cannot leak in, then recreates
        // the cache and identify-code directories that the app expects to exist.
        file_tool.delete(application_path_config.root_path);
        new File(application_path_config.cache_root_path).mkdirs();
        new File(application_path_config.identify_code_path).mkdirs();
    }

    @After
    public void close_activities() {
        // Tears down in lifecycle order. A RuntimeException from one controller, for example an
        // activity that already finished, is ignored so the rest still close.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    //屏幕形状已选择(circle或square)
    static void choose_shape(String shape) {
        // Writes the config row with the chosen shape. Pages read it in onCreate to pick a squ_ or
        // cir_ layout, so it must run before open().
        config_tool.create_config(shape, context());
    }

    //本机的识别码文件和数据库中的设备用户,如同main_page注册成功后
    static String device_user() {
        // A fixed code, so every test refers to the same device user.
        String code = "123456";
        // The identify code file holds the code in base64, not as plain text.
        file_tool.save_word_to_path(application_path_config.identify_code_file_path, code_tool.get_string_base64(code), false);
        user_tool.create_db_user(code, context());
        // Registers the device on the server too, so server-side requests that check the device
        // accept it.
        server.devices.put(code, "test device");
        return code;
    }

    //测试专用:把本地VIP状态设为已付费
    static void paid_vip() {
        user_tool.set_db_vip(code_tool.get_identify_code(), context(), new vip(true, "年度VIP", "2099-12-31"));
    }

    <T extends Activity> T open(Class<T> activity_class, Intent intent) {
        // Sets the component explicitly, so intents captured from getNextStartedActivity can be
        // reused with their extras.
        intent.setClass(context(), activity_class);
        ActivityController<T> controller = Robolectric.buildActivity(activity_class, intent);
        controllers.add(controller);
        // setup() runs create, start, post-create, resume and visible, so views and listeners
        // exist when this returns.
        return controller.setup().get();
    }

    <T extends Activity> T open(Class<T> activity_class) {
        return open(activity_class, new Intent());
    }

    //跟随被打开的下一个页面
    Activity follow(Activity from) {
        return follow(shadowOf(from).getNextStartedActivity());
    }

    Activity follow(Intent next) {
        assertTrue("no activity was started", next != null);
        try {
            // Opens the class named in the intent's component with that same intent, so its extras
            // reach the new page. A class that cannot be loaded fails the test.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    //后台线程的请求返回并在主线程处理之前等待
    static void wait_until(BooleanSupplier condition) {
        // The deadline is 15 seconds, with polls 50 ms apart, so at most about 300 checks.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs whatever background threads have posted to the main looper, so their results
            // land before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked at least once before the deadline is tested, so an
            // already-true condition passes even after a long pause.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // performClick returns true only when a click listener is attached, so a view without one
        // fails here. Idling afterwards runs any work posted by the handler.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    //等列表的第position行出现,然后点击或长按它
    static android.view.View row(Activity activity, int list_id, int position) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(list_id);
        wait_until(() -> list.getAdapter() != null);
        // Scrolling first makes the RecyclerView lay out and bind the target row, which it does
        // not do while that row is off screen.
        list.scrollToPosition(position);
        wait_until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int list_id) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(list_id);
        // Reports 0 until an adapter is attached, instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
