/*
 * Starts the local backend and then launches the app's launcher activity under Robolectric. It
 * waits until the login settings are stored, draws the window into a PNG and prints the texts it
 * shows. The launcher class is taken from the package manager's launch intent, so whatever the
 * manifest marks as launcher is what starts.
 */
package com.evlavan.motion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavan.motion.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README "Start"): the stand-in server, then the manifest's launcher activity;
 * saves target/screen.png and prints the texts on the screen. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = AppContext.sInstance;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component name from the launch intent is loaded as a class and narrowed to Activity,
        // so that buildActivity can create and set it up.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // the launcher asks the login page's settings first
        Backend.await(() -> !SpUtil.getInstance().getStringValue("loginInfo").isEmpty());
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen the qualifiers
        // on the class set; the full window is drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " -> " + png.getAbsolutePath());
        printTexts(decor);
    }

    /**
     * Walks the view tree depth first. A TextView prints its text, or its hint in brackets when
     * the text is empty. A TextView with neither prints nothing, and children of any ViewGroup are
     * then visited in order.
     */
    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE returns before its children are visited, so nothing
        // inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
