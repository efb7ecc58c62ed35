/*
 * Covers the path from a chosen photo to its uses. A photo is painted to a PNG and served through
 * a content provider, then handed back to the frame grid as the picker result. The editor composes
 * it with a frame, and the creation is saved, shared or set as wallpaper. pickPhotoForFirstFrame
 * is the shared setup for the editor tests: it leaves the picked bitmap in
 * SelectedImageState.selectedBitmap and returns the editor it opened. Static fields such as
 * New_EditActivity.editedBitmap and savedImagePath carry results between screens, and native
 * graphics let saved files be read back pixel by pixel.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import utils.SelectedImageState;

/** Photo pick, editor, save, share, set as wallpaper; native graphics, so bitmaps hold pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationTest extends AppTest {

    /**
     * Opaque ARGB colour of the test photo; the saved creation's centre pixel must read back as
     * exactly this value.
     */
    static final int PHOTO_COLOUR = 0xFF3366CC;

    /** The gallery: gives the "_data" path of the photo the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Photo path returned by every query. It is set before the provider is registered and read
         * again on each query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection and selection: any query yields one row whose single
            // "_data" column holds path, where the app is expected to find the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates are not used by the picker path; they change nothing
            // and report no rows.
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

    /** Category 1's grid, a tap on its first frame, and the picker's answer. */
    static New_EditActivity pickPhotoForFirstFrame(int resultCode) throws Exception {
        // A 60 by 80 PNG filled entirely with PHOTO_COLOUR, so any of its pixels that survives
        // composing reads as that colour.
        File photo = File.createTempFile("photo", ".png");
        BufferedImage picture = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(new Color(PHOTO_COLOUR));
        paint.fillRect(0, 0, 60, 80);
        ImageIO.write(picture, "png", photo);
        Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // Cleared so that the assertion after a successful pick proves the pick set it.
        SelectedImageState.selectedBitmap = null;

        New_Frame_Activity1 frames = launch(New_Frame_Activity1.class, new Intent().putExtra("catid", "1"));
        waitFor(() -> New_Frame_Activity1.quotes.size() == 10);
        tap(frames.recyclerView, 0);
        Intent picker = started(frames, null);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Hands the result to the grid as if the gallery had answered the picker intent; Gallery
        // ignores the trailing 1 in the uri.
        shadowOf(frames).receiveResult(picker, resultCode, new Intent().setData(Uri.parse("content://test.gallery/1")));
        // After a cancelled pick no screen may start, so there is no editor and callers get null.
        if (resultCode != Activity.RESULT_OK) {
            assertNull(shadowOf(frames).getNextStartedActivity());
            return null;
        }
        assertNotNull(SelectedImageState.selectedBitmap);
        New_EditActivity editor = follow(frames, New_EditActivity.class);
        // The editor must receive the image URL of the tapped frame, the first quote of category
        // 1.
        assertEquals(New_Frame_Activity1.quotes.get(0).getImage(), editor.getIntent().getStringExtra("frame"));
        return editor;
    }

    @Test
    public void cancelledPickerOpensNoEditor() throws Exception {
        pickPhotoForFirstFrame(Activity.RESULT_CANCELED);
        assertNull(SelectedImageState.selectedBitmap);
    }

    @Test
    public void savedCreationIsSharedFromTheSaveScreen() throws Exception {
        New_EditActivity editor = pickPhotoForFirstFrame(Activity.RESULT_OK);
        // Saves only once the frame image is shown, so the saved creation includes the frame.
        waitFor(() -> ((ImageView) editor.findViewById(R.id.edit_frame)).getDrawable() != null);
        click(editor, R.id.btn_save);
        File saved = new File(New_EditActivity.savedImagePath);
        // The photo shows through the frame's clear middle; the frame's colour makes the border.
        Bitmap creation = BitmapFactory.decodeFile(saved.getPath());
        // The top-left pixel of the frame PNG, fetched from its URL, lies in its coloured border
        // and gives the expected border colour.
        int frameColour = ImageIO.read(new URL(editor.getIntent().getStringExtra("frame"))).getRGB(0, 0);
        // The centre must be the photo, showing through the frame's transparent middle. x = 2 at
        // mid-height samples the left border.
        assertEquals(PHOTO_COLOUR, creation.getPixel(creation.getWidth() / 2, creation.getHeight() / 2));
        assertEquals(frameColour, creation.getPixel(2, creation.getHeight() / 2));
        // Creations go to the app's private files dir under "creations", which the FileProvider
        // URI below must cover.
        assertEquals(new File(editor.getFilesDir(), "creations"), saved.getParentFile());

        New_Save_Activity save = follow(editor, New_Save_Activity.class);
        assertNotNull(((ImageView) save.findViewById(R.id.show_image)).getDrawable());
        // The share must carry the FileProvider URI of the saved file under the authority package
        // name + ".provider".
        assertSharesTo(save, FileProvider.getUriForFile(save, save.getPackageName() + ".provider", saved));

        click(save, R.id.home);
        started(save, New_Home_Screen1.class);
        click(save, R.id.my_creation);
        // My Creations starts some time after the click, so the test waits for the start to be
        // queued before checking it.
        waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
        started(save, New_MyCreationActivity.class);
    }

    @Test
    public void eachWallpaperRowSetsItsScreens() throws Exception {
        New_EditActivity editor = pickPhotoForFirstFrame(Activity.RESULT_OK);
        click(editor, R.id.btn_set_wallpaper);
        // The wallpaper button first stores the edited image in New_EditActivity.editedBitmap; the
        // loop then swaps in its own bitmaps.
        assertNotNull(New_EditActivity.editedBitmap);
        New_SetWallpaper wallpaper = follow(editor, New_SetWallpaper.class);
        WallpaperManager manager = WallpaperManager.getInstance(wallpaper);

        int[] rows = {R.id.home_rel, R.id.lock_rel, R.id.lock_and_home_rel};
        // Expected {system, lock} widths after each row, with -1 for none. Each row uses a bitmap
        // 10 + i wide so each result traces to its row. Home (10) sets only system and leaves lock
        // at -1. Lock (11) sets lock while system keeps 10. Both (12) sets both.
        int[][] widths = {{10, -1}, {10, 11}, {12, 12}};
        for (int i = 0; i < rows.length; i++) {
            New_EditActivity.editedBitmap = Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888);
            // Clears earlier toasts so waitFor sees this row's toast, not the previous row's.
            ShadowToast.reset();
            click(wallpaper, rows[i]);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("set Wallpaper successfully..", ShadowToast.getTextOfLatestToast());
            assertEquals(widths[i][0], width(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals(widths[i][1], width(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK)));
        }
    }

    private static int width(Bitmap bitmap) {
        // Maps a screen with no wallpaper to -1, the value the table uses for "not set".
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Test
    public void failedReviewFlowOffersTheRateDialog() throws Exception {
        // An edited bitmap is supplied first because the wallpaper screen is launched directly,
        // not from the editor.
        New_EditActivity.editedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        New_SetWallpaper wallpaper = launch(New_SetWallpaper.class, null);
        // The rate dialog is expected to appear on its own once the screen opens.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work before the started market intent is checked.
        idle();
        assertEquals("market://details?id=" + wallpaper.getPackageName(), started(wallpaper, null).getDataString());
    }
}
