package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.ServerTestCase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * What the account screens' tests do as a person and as the phone would: see a refusal, hand a finished
 * screen's result back, and answer the camera, gallery and crop apps.
 */
public abstract class AccountTestCase extends ServerTestCase {

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Tapping id shows this message and the screen stays. */
    protected static void refused(Activity a, int id, String message) {
        ShadowToast.reset();
        click(a, id);
        waitFor(message, () -> ShadowToast.showedToast(message));
        assertTrue(!a.isFinishing());
    }

    /** Once child has finished, gives its result to parent, which started it for a result. */
    protected static void back(Activity parent, Activity child) {
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Waits for the upload signature that the screen fetches when it starts. */
    protected static void waitForSign(final Activity a) {
        waitFor("upload signature", () -> {
            Field f = a.getClass().getDeclaredField("mSignMore");
            f.setAccessible(true);
            return f.get(a) != null;
        });
    }

    /**
     * After a tap on the photo tile: picks the camera or the gallery in the chooser, then answers the
     * camera (a photo where it was asked), or the gallery (a picked photo) and the crop (the cropped photo
     * where it was asked) as those apps would.
     */
    protected static void takePhoto(Activity a, boolean camera) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        CameraSelectDialogActivity chooser = open(CameraSelectDialogActivity.class);
        click(chooser, camera ? R.id.select_camera : R.id.select_gallery);
        back(a, chooser);
        Intent source = nextStarted();
        Uri photo = camera ? (Uri) source.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "picked.jpg"));
        writePhoto(photo);
        shadowOf(a).receiveResult(source, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(cropped);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
    }

    private static void writePhoto(Uri uri) {
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The phone's media store, as far as starting the camera needs it: for an app that targets an old
     * SDK, Android has the file the camera is to write scanned first and hands the camera its uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle reply = new Bundle();
            reply.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return reply;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
