/*
 * Checks UnionActivityUtils' current-activity tracking through a Robolectric lifecycle: a freshly
 * set-up activity becomes current, and once it is paused, stopped and destroyed, the current
 * activity falls back to the activity field inherited from SdkTestBase.
 */
package com.lannevel.union.sdk.utils;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lannevel.union.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UnionActivityUtilsTest extends SdkTestBase {

    @Test
    public void currentActivityIsTheLastResumedThatIsNotDestroyed() {
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());

        second.pause().stop().destroy();
        assertSame(activity, UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
