/*
 * Starts the ss activity under Robolectric the way Android would: setup() runs create, start and
 * resume. It then prints the view tree, the language tag and the two ids read through
 * PlatformLogic. Finally it drives pause, stop and destroy, so the shutdown path runs too.
 */
package com.solmera.ssl;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches ss as Android would, prints its screen and what the game reads at start,
 * then pauses, stops and destroys it. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        ActivityController<ss> controller = Robolectric.buildActivity(ss.class).setup();
        print(controller.get().getWindow().getDecorView(), "");
        System.out.println("LangTag = " + ss.LangTag);
        System.out.println("PlatformId = " + PlatformLogic.getPlatformId());
        System.out.println("AppId = " + PlatformLogic.getAppId());
        controller.pause().stop().destroy();
    }

    /**
     * Walks the view tree depth first, printing each view's class and size and indenting children
     * two more spaces per level.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
