package com.mivavik.app.arcchisinau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Helpers the tests share: a database of their own, installed apps, and views found by their text.
 */
class TestSupport {

    static void database(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // Single quotes become double quotes so tests can write JSON inline, e.g. {'a':'b'} is
        // stored as {"a":"b"}; an apostrophe inside a value is changed too.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    static void install(String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in the decor view's traversal order; when nothing matches, the
        // empty list makes get throw IndexOutOfBoundsException.
        return views.get(views.size() - 1);
    }

    static String startedClass(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each start is
        // read once; null means none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
