/*
 * Starts the app's launcher activity under Robolectric with the test server running and prints the
 * screen it shows. It reads the launcher class from the package manager, opens it through the test
 * base, then walks the view tree and prints each visible text.
 */
package com.zallalio.omnipotentcomic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import org.junit.Test;

//README's start: Robolectric's part as the app's host, no more. It opens the manifest's launcher
//activity with the comic server stand-in running and prints what the screen shows.
public class launch_app extends app_test_base {

    @Test
    public void launch() throws Exception {
        System.out.println("comic server stand-in: " + web_request_config.host_address);
        // The launcher activity is looked up from the manifest at run time rather than named here.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        wait_until(() -> true);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and skips a GONE view together with all its children, while
     * INVISIBLE views are still visited. Only TextViews with non-empty text produce a line, so
     * subclasses such as buttons print too.
     */
    private static void print(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
