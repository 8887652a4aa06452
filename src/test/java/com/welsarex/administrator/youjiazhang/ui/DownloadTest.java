/*
 * Tests downloads of material 1's two documents, 1.pdf and 2.pdf, through a DownloadService
 * instance bound in-process. Each file under DUtil on external storage is compared with the bytes
 * fetched straight from the server. openDocuments runs before each test and can be called again to
 * reload the page. row and listRow idle the main looper before each lookup, so every lookup sees
 * the list as it stands. The tests cover the download counter rising by one and staying raised
 * after a reload. They also cover resume fetching only the bytes after what is on disk, plus
 * restart and cancel. Finally they cover the download list screen driving the same downloads.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.DownloadService;

import java.io.DataInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A material's documents: downloads through the bound DownloadService, and the download list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The documents page and its row list are replaced each time openDocuments runs.
     */
    private ZiliaoActivity docs;
    private ListView rows;

    /** The documents of material 1, with the download service bound as the system would bind it. */
    @Before
    public void openDocuments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Any bind to DownloadService receives the binder of the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        docs = Robolectric.buildActivity(ZiliaoActivity.class, new Intent(app, ZiliaoActivity.class).putExtra("pid", 1)).setup().get();
        rows = docs.findViewById(R.id.xiazai_ll);
        // Both document rows must be laid out before a test reads them.
        Screen.await(() -> rows.getChildCount() == 2);
    }

    /** Clicks the given buttons of a row one right after the other. */
    private void click(int i, int... ids) {
        // All the views are looked up first and then clicked with no idle in between. The second
        // click therefore lands while the first click's work is still queued.
        View[] buttons = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            buttons[k] = row(i, ids[k]);
        }
        for (View button : buttons) {
            button.performClick();
        }
    }

    private View row(int i, int id) {
        // MaterialsTest.idle runs pending main-looper work first, so the row reflects the latest
        // changes.
        MaterialsTest.idle(20);
        return rows.getChildAt(i).findViewById(id);
    }

    /** A row of the download list once the list has laid out its latest changes (rows may swap views). */
    private static View listRow(RecyclerView list, int position) {
        MaterialsTest.idle(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static File file(String name) {
        // Downloads land under DUtil in external storage, named after the document.
        return new File(Environment.getExternalStorageDirectory() + "/DUtil/", name);
    }

    private static byte[] read(File file) throws Exception {
        // A missing file reads as no bytes, so whole stays false until the file exists.
        return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }

    /** The document's bytes as the server sends them. */
    private static byte[] served(String name) throws Exception {
        URLConnection connection = new URL("http://app.example/files/doc/" + name).openConnection();
        // The buffer is sized from Content-Length, and readFully throws if fewer bytes arrive.
        byte[] bytes = new byte[connection.getContentLength()];
        try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
            in.readFully(bytes);
        }
        return bytes;
    }

    private static boolean whole(String name) throws Exception {
        return Arrays.equals(read(file(name)), served(name));
    }

    @Test
    public void aDocumentDownloadsWholeAndCountsTheDownload() throws Exception {
        assertEquals("六年级语文期末试卷（试题）", ((TextView) row(0, R.id.down_title_tv)).getText().toString());
        assertEquals("六年级语文期末试卷", ((TextView) row(0, R.id.down_message)).getText().toString());
        String count = ((TextView) row(0, R.id.dowm_num)).getText().toString();
        // The count is the text after the full-width colon, so 下载量：5 gives 5.
        int before = Integer.parseInt(count.substring(count.indexOf('：') + 1));

        row(0, R.id.down_imag).performClick();
        // The counter rises at once on click, before the file has arrived.
        assertEquals("下载量：" + (before + 1), ((TextView) row(0, R.id.dowm_num)).getText().toString());
        Screen.await(() -> whole("1.pdf"));

        // Once the server has logged the count save, reopening the page must show the same raised
        // count.
        Screen.await(() -> MaterialsTest.serverLogged("/api/saveDocMeans {id=1} -> 1"));
        openDocuments();
        assertEquals("下载量：" + (before + 1), ((TextView) row(0, R.id.dowm_num)).getText().toString());
    }

    @Test
    public void aPausedDownloadResumesWithARangeRequestAndRestartsOrCancels() throws Exception {
        row(0, R.id.down_imag).performClick();
        Screen.await(() -> whole("1.pdf"));
        // Pausing at once leaves the file as it is; marker bytes in place of its start show that
        // resuming asks the server only for the bytes after them.
        click(1, R.id.down_imag, R.id.pause);
        // 1000 '#' bytes overwrite 2.pdf. After resume, the first 1000 bytes must still be '#',
        // and the rest must match the server's bytes from offset 1000 on. This holds only if
        // resume asks for the bytes from the file's length onward.
        byte[] marker = new byte[1000];
        Arrays.fill(marker, (byte) '#');
        Files.write(file("2.pdf").toPath(), marker);
        row(1, R.id.resume).performClick();
        byte[] server = served("2.pdf");
        Screen.await(() -> read(file("2.pdf")).length == server.length);
        byte[] got = read(file("2.pdf"));
        assertArrayEquals(marker, Arrays.copyOf(got, 1000));
        assertArrayEquals(Arrays.copyOfRange(server, 1000, server.length), Arrays.copyOfRange(got, 1000, got.length));

        // Restart replaces the file with the whole document. Cancel, clicked right after a new
        // download starts, deletes the file.
        row(1, R.id.restart).performClick();
        Screen.await(() -> whole("2.pdf"));
        click(1, R.id.down_imag, R.id.cancel);
        assertFalse(file("2.pdf").exists());
    }

    @Test
    public void theDownloadListShowsEachDownloadAndDrivesIt() throws Exception {
        row(0, R.id.down_imag).performClick();
        Screen.await(() -> whole("1.pdf"));
        click(1, R.id.down_imag, R.id.pause);

        docs.findViewById(R.id.to_list).performClick();
        Intent next = shadowOf(docs).getNextStartedActivity();
        assertEquals(DownListActivity.class.getName(), next.getComponent().getClassName());
        DownListActivity list = Robolectric.buildActivity(DownListActivity.class, next).setup().get();
        RecyclerView downloads = list.findViewById(R.id.dowm_list_ll);
        Screen.await(() -> downloads.getChildCount() == 2);
        // Row 0 is the finished 1.pdf at 100%, and row 1 is 2.pdf, paused from the document page.
        assertEquals(Arrays.asList("1.pdf", "已完成 100%", "暂停", "继续", "取消"), Screen.texts(listRow(downloads, 0)));
        assertEquals(100, ((ProgressBar) listRow(downloads, 0).findViewById(R.id.down_list_progress)).getProgress());
        assertEquals("2.pdf", Screen.texts(listRow(downloads, 1)).get(0));
        assertTrue(Screen.texts(listRow(downloads, 1)).get(1).startsWith("已暂停"));

        View second = listRow(downloads, 1);
        // Resume and then pause on the same row view, back to back, must end with the download
        // paused.
        second.findViewById(R.id.resume).performClick();
        second.findViewById(R.id.pause).performClick();
        Screen.await(() -> Screen.texts(listRow(downloads, 1)).get(1).startsWith("已暂停"));
        // The row is looked up again here, because the list may have swapped its views.
        listRow(downloads, 1).findViewById(R.id.resume).performClick();
        Screen.await(() -> Screen.texts(listRow(downloads, 1)).get(1).equals("已完成 100%") && whole("2.pdf"));

        // Restart is clicked on the document page and cancel on the list, back to back. The row
        // ends at 已取消 0%, and the file is gone.
        View restart = row(1, R.id.restart);
        View cancel = listRow(downloads, 1).findViewById(R.id.cancel);
        restart.performClick();
        cancel.performClick();
        Screen.await(() -> Screen.texts(listRow(downloads, 1)).get(1).equals("已取消 0%"));
        assertFalse(file("2.pdf").exists());

        // Clearing the list empties the adapter but leaves the finished 1.pdf on disk.
        list.findViewById(R.id.clear_list).performClick();
        Screen.await(() -> downloads.getChildCount() == 0);
        assertEquals(0, downloads.getAdapter().getItemCount());
        assertTrue(file("1.pdf").exists());
    }
}
