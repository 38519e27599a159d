package com.torsaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.groupsView.model.GroupUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void jsonReadsFallBackWhenKeysAreMissingOrNull() throws Exception {
        JSONObject object = new JSONObject("{\"name\":\"x\",\"gone\":null,\"count\":\"7\",\"on\":\"true\",\"user\":{}}");
        assertEquals("x", CommonUtils.checkKeyStringExists(object, "name"));
        assertEquals("", CommonUtils.checkKeyStringExists(object, "gone"));
        assertEquals("", CommonUtils.checkKeyStringExists(null, "name"));
        assertEquals(7, CommonUtils.checkKeyIntExists(object, "count"));
        assertEquals(0, CommonUtils.checkKeyIntExists(object, "name"));
        assertTrue(CommonUtils.checkKeyBooleanExists(object, "on"));
        assertNull(CommonUtils.checkKeyObjectExists(object, "gone"));
        assertEquals(0, CommonUtils.checkKeyObjectExists(object, "user").length());
    }

    @Test
    public void serverTimesConvertBetweenGmtAndLocalTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("03:30 PM", CommonUtils.convertGMTtoLocalDate("2021-03-05T10:00:00", "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa"));
            assertEquals("10:00", CommonUtils.convertDateToGMT("2021-03-05 15:30", "yyyy-MM-dd HH:mm", "HH:mm"));
            assertEquals("", CommonUtils.convertGMTtoLocalDate("", "yyyy-MM-dd", "HH:mm"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sessionLengthsAddToTheStartAndReadAsMinutes() {
        Date start = CommonUtils.getDateFromString("10:15", "HH:mm");
        Date length = CommonUtils.getDateFromString("01:30:00", "HH:mm:ss");
        assertEquals("11:45", CommonUtils.getDateStringWithFormat(CommonUtils.addTimeToDate(length, start), "HH:mm"));
        assertEquals("90:00", CommonUtils.getMinutesFromDate(length));
        assertNull(CommonUtils.addTimeToDate(null, start));
        assertEquals(0, CommonUtils.getDaysElapsed(CommonUtils.getCurrentDateInFormat("yyyy-MM-dd"), "yyyy-MM-dd"));
    }

    @Test
    public void offlineCourseIsStoredListedAndRemovedWithItsVideos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Modules module = new Modules("m1", "Intro", "0", "INR", "https://cdn.example/v/intro.mp4");
        Course course = new Course();
        course.setCourseId("c1");
        course.setCourseName("Art Basics");
        course.setModules(Collections.singletonList(module));
        assertFalse(CommonUtils.checkIfOfflineModuleIsAvailable(context, module));
        try (FileOutputStream out = new FileOutputStream(CommonUtils.getOfflineVideoPath(context, module))) {
            out.write(1);
        }
        assertTrue(CommonUtils.checkIfOfflineModuleIsAvailable(context, module));

        CommonUtils.saveCourseOffline(context, course);
        assertEquals("c1", CommonUtils.getAllOfflineCourses(context).get(0).getCourseId());

        CommonUtils.deleteOfflineCourse(context, course);
        assertTrue(CommonUtils.getAllOfflineCourses(context).isEmpty());
        assertFalse(new File(CommonUtils.getOfflineVideoPath(context, module)).exists());
    }

    @Test
    public void postMenuOffersOwnersEditingAndOthersHideReportAndUnfollow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        FeedPost post = new FeedPost();
        GroupUser author = new GroupUser("u2", "Ben");
        author.setFollowing(true);
        post.setUser(author);

        CommonUtils.showPopupMenu(activity, anchor, post, 0, null);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.action_hide).isVisible());
        assertTrue(menu.findItem(R.id.action_unfollow).isVisible());
        assertFalse(menu.findItem(R.id.action_edit).isVisible());

        post.setPostOwner(true);
        CommonUtils.showPopupMenu(activity, anchor, post, 0, null);
        menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        assertFalse(menu.findItem(R.id.action_report).isVisible());
    }

    @Test
    public void clickGuardBlocksTapsForASecond() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setClickable(true);
        CommonUtils.preventMultipleClicks(view);
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(view.isClickable());
    }
}
