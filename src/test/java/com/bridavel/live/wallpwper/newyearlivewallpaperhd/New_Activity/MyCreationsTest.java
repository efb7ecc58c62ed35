/*
 * Checks My Creations against files saved by the editor itself. saveThroughTheEditor writes each
 * file and returns its path. CreationStore.creations holds the paths that the list, preview and
 * delete work on, and FileProvider URIs show that shares point at those files. Each test expects
 * the creations folder to hold only what it saved.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import creation.CreationStore;
import utils.SelectedImageState;

/** My Creations: list, preview, delete, share. */
public class MyCreationsTest extends AppTest {

    private static String saveThroughTheEditor() throws Exception {
        // A blank 60 by 80 bitmap is enough; its pixels do not matter, only that a file is
        // written.
        SelectedImageState.selectedBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // Frame 101 is fetched from the test server's port, as it would be when chosen from the
        // frame grid.
        New_EditActivity editor = launch(New_EditActivity.class, new Intent().putExtra("frame",
                "http://127.0.0.1:" + server.getPort() + "/images/frame/101.png"));
        click(editor, R.id.btn_save);
        // Keeps two saves in a row apart in time; the newest-first check below depends on them
        // differing.
        Thread.sleep(20);
        return New_EditActivity.savedImagePath;
    }

    @Test
    public void creationsAreListedNewestFirstAndOneIsDeleted() throws Exception {
        String older = saveThroughTheEditor(), newer = saveThroughTheEditor();
        New_MyCreationActivity list = launch(New_MyCreationActivity.class, null);
        assertEquals(Arrays.asList(newer, older), CreationStore.creations);
        RecyclerView grid = list.findViewById(R.id.creation_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Index 1 is the older creation, so deleting it leaves only the newer file.
        tap(grid, 1);
        New_Show_my_Creation preview = follow(list, New_Show_my_Creation.class);
        assertEquals(1, preview.position);
        click(preview, R.id.delete);
        assertFalse(new File(older).exists());
        assertEquals("Delete Image Successfully ..", ShadowToast.getTextOfLatestToast());

        // After the delete the list is expected to open again and reload with one creation.
        New_MyCreationActivity reopened = follow(preview, New_MyCreationActivity.class);
        assertEquals(Arrays.asList(newer), CreationStore.creations);
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.creation_recycler)).getAdapter().getItemCount());

        click(reopened, R.id.back);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void emptyFolderSaysSo() {
        New_MyCreationActivity list = launch(New_MyCreationActivity.class, null);
        assertTrue(CreationStore.creations.isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void previewSharesItsFile() throws Exception {
        String path = saveThroughTheEditor();
        // The preview is opened directly, not from the list, so the store is loaded first;
        // position 0 then picks the only saved file.
        CreationStore.load(org.robolectric.RuntimeEnvironment.getApplication());
        New_Show_my_Creation preview = launch(New_Show_my_Creation.class, new Intent().putExtra("pos", 0));
        assertSharesTo(preview, FileProvider.getUriForFile(preview, preview.getPackageName() + ".provider", new File(path)));
        click(preview, R.id.back);
        assertTrue(preview.isFinishing());
    }
}
