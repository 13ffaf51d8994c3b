/*
 * Exercises the full-screen picture viewer, ArticleMediaDetailActivity, reached in two ways.
 * viewerOfGamePicture opens it from a tap on a game detail page's gallery row. articleIntent
 * builds an intent the way an article list does, with page type 6 and two pictures served by the
 * local server. Loads finish off the main thread, so idleUntil alternates real sleeps with looper
 * time until a condition holds. The tests check which of the counter, save and praise views show,
 * paging, and closing by back or drag through synthetic touch events. They also cover the video
 * article text and saving with the storage permission granted or refused.
 */
package cn.telvebex.gamehall.ui.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc;
import cn.telvebex.gamehall.widget.DragViewPager;
import cn.telvebex.gamehall.widget.FingerViewGroup;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.widget.zoom.PhotoView;
import com.cmcc.valrerex.start.Host;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A game page's picture opens the full-screen viewer, which shows it; back closes the viewer. An
 * article entry (page type 6) loads the article's counts; pictures page with a counter; a drag down
 * closes. Save downloads the picture, or, refused the storage permission, offers the settings.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleMediaDetailActivityTest {

    /**
     * Up to 300 rounds of 50 ms real sleep plus 50 ms of looper time, about 15 s of each. On
     * timeout it returns without failing, so the caller's next assertion reports the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Depth-first search in child order for the first ImageView with a click listener; other views
     * and images without listeners are passed over, giving null when none qualifies.
     */
    private static View clickable(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game page's picture tapped (g1001's gallery, after its video): the full-screen viewer it opens. */
    private static ArticleMediaDetailActivity viewerOfGamePicture() throws InterruptedException {
        Intent gameIntent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", "g1001");
        GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class, gameIntent).setup().get();
        RecyclerView gallery = game.findViewById(R.id.detail_game_gallery_layout);
        // The adapter appears only after setup returns, so its presence is the sign that the
        // gallery's data is bound.
        idleUntil(() -> gallery.getAdapter() != null);
        // the gallery's picture row (position 1, after the spacer), bound by the page's adapter
        RecyclerView.Adapter adapter = gallery.getAdapter();
        // Creating and binding the row by hand gives its item view without waiting for the
        // RecyclerView to lay out children; only that view's click listener is used.
        RecyclerView.ViewHolder row = adapter.createViewHolder(gallery, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        clickable(row.itemView).performClick();
        // The tap only records the intent; the viewer is built from it with setup() but not made
        // visible.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(ArticleMediaDetailActivity.class, started).setup().get();
    }

    @Test
    public void gamePictureOpensTheViewerWhichShowsItAndBackClosesIt() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        ArticleMediaDetailActivity viewer = viewerOfGamePicture();
        PhotoView photo = viewer.findViewById(R.id.image);
        idleUntil(() -> photo.getDrawable() != null && photo.getVisibility() == View.VISIBLE);
        assertNotNull(photo.getDrawable());
        assertEquals(View.VISIBLE, photo.getVisibility());
        // one picture: no counter, the save button instead of the praise row
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.count_textView).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.save_imageView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.operate_layout).getVisibility());

        viewer.onBackPressed();
        // Back may finish only after an exit animation on the looper, so the test waits for
        // isFinishing.
        idleUntil(viewer::isFinishing);
        assertTrue(viewer.isFinishing());
    }

    /** An article of stubdata/articles.json, as an article list hands it over: stale counts, two pictures. */
    private static Intent articleIntent(int port) {
        // id 501 and collectNum 3 are the stale counts the viewer is expected to replace with the
        // server's, which the test below reads as 12 praises.
        ArticleBaseBean article = new ArticleBaseBean();
        article.id = 501;
        article.collectNum = 3;
        article.mediaList = new ArrayList<>();
        for (String name : new String[]{"still.png", "poster.png"}) {
            MediaBaseBean picture = new MediaBaseBean();
            picture.type = 1;
            // Each picture URL points at the local server on the given port, so both pictures
            // really download.
            picture.objectUrl = "http://127.0.0.1:" + port + "/img/" + name;
            article.mediaList.add(picture);
        }
        PictureAndVideoBean bean = new PictureAndVideoBean();
        bean.articleBaseBean = article;
        bean.pageType = 6;
        ArrayList<ImageTransitionDesc> descs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageTransitionDesc desc = new ImageTransitionDesc();
            // One start rectangle per picture, 180×180 and 200 px apart: i=0 gives
            // (20,300)-(200,480), i=1 gives (220,300)-(400,480).
            desc.bounds = new Rect(20 + 200 * i, 300, 200 + 200 * i, 480);
            descs.add(desc);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ArticleMediaDetailActivity.class)
                .putExtra("pictureAndVideoBean", bean).putParcelableArrayListExtra("descList", descs);
    }

    /**
     * A DOWN at fromY, five MOVEs in even steps 10 ms apart, then an UP at 60 ms, all at x=300;
     * for 300→900 the moves land at 420, 540, 660, 780 and 900.
     */
    private static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 300, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    @Test
    public void articleEntryLoadsItsCountsPagesWithACounterAndADragDownCloses() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        ArticleMediaDetailActivity viewer = Robolectric.buildActivity(ArticleMediaDetailActivity.class, articleIntent(port)).setup().get();
        TextView praised = viewer.findViewById(R.id.support_count_textview);
        idleUntil(() -> "12".contentEquals(praised.getText()));
        assertEquals("12", praised.getText().toString());
        assertEquals(View.VISIBLE, praised.getVisibility());
        // The collect count stays hidden although the article carries collectNum 3.
        assertEquals(View.GONE, viewer.findViewById(R.id.collect_count_textview).getVisibility());
        TextView counter = viewer.findViewById(R.id.count_textView);
        // Counter is the 1-based page over the picture count, so the first of two reads 1/2.
        assertEquals("1/2", counter.getText().toString());

        ((DragViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem updates the counter at once, with no looper idle in between.
        assertEquals("2/2", counter.getText().toString());
        // The second page is read as the pager's second child, which holds only while both pages
        // exist as children in order.
        PhotoView second = (PhotoView) ((DragViewPager) viewer.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.image);
        idleUntil(() -> second.getDrawable() != null);
        assertNotNull(second.getDrawable());

        // a short drag goes back; a long one closes through the exit animation
        FingerViewGroup finger = viewer.findViewById(R.id.finger);
        // 60 px down (moves at 312, 324, 336, 348, 360) must snap back: the top bar stays visible
        // and the viewer open.
        drag(finger, 300, 360);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.top_rl).getVisibility());
        assertTrue(!viewer.isFinishing());
        // 600 px down must close the viewer; its exit animation runs on the looper, hence the wait
        // below.
        drag(finger, 300, 900);
        idleUntil(viewer::isFinishing);
        assertTrue(viewer.isFinishing());
    }

    /** A video article with its text, as a list hands it over: the text shows under the video, and 全文 keeps it. */
    @Test
    public void videoArticlesTextStaysWhenItsFullTextButtonIsTapped() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Intent intent = articleIntent(port);
        ArticleBaseBean article = ((PictureAndVideoBean) intent.getParcelableExtra("pictureAndVideoBean")).articleBaseBean;
        article.contentTxt = "新赛季地图一览";
        // Type 2 turns the first media entry into a video, served from the local server.
        article.mediaList.get(0).type = 2;
        article.mediaList.get(0).objectUrl = "http://127.0.0.1:" + port + "/video/g1001.mp4";
        ArticleMediaDetailActivity viewer = Robolectric.buildActivity(ArticleMediaDetailActivity.class, intent).setup().get();
        TextView text = viewer.findViewById(R.id.expandable_text);
        assertEquals("新赛季地图一览", text.getText().toString());
        // Tapping the expand/collapse control must leave the text unchanged.
        viewer.findViewById(R.id.expand_collapse).performClick();
        assertEquals("新赛季地图一览", text.getText().toString());
    }

    @Test
    public void videoPageShowsTheArticleTextWithoutTheFullTextMarker() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Intent intent = articleIntent(port);
        PictureAndVideoBean bean = intent.getParcelableExtra("pictureAndVideoBean");
        // The trailing {全文} marker must be stripped from what the content view shows.
        bean.articleBaseBean.contentTxt = "新赛季地图一览{全文}";
        bean.articleBaseBean.mediaList.get(0).type = 2;
        intent.putExtra("pictureAndVideoBean", bean);
        ArticleMediaDetailActivity viewer = Robolectric.buildActivity(ArticleMediaDetailActivity.class, intent).setup().get();
        assertEquals("新赛季地图一览", ((cn.telvebex.gamehall.widget.textview.HtmlTextViewForSingleLines)
                viewer.findViewById(R.id.article_content_textView)).getText().toString());
    }

    @Test
    public void saveDownloadsThePictureAndARefusedPermissionOffersTheSettings() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        // With both storage permissions granted, the save tap downloads straight away without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ArticleMediaDetailActivity viewer = viewerOfGamePicture();
        viewer.findViewById(R.id.save_imageView).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "appPicture/127.0.0.1:" + port + "/img/banner.png");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存到 sd卡/appPicture 目录下", ShadowToast.getTextOfLatestToast());
        // Byte-for-byte comparison with the file the local server serves.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/data/img/banner.png")), Files.readAllBytes(saved.toPath())));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.save_imageView).performClick();
        // Refused now, the save tap requests permissions instead of saving, with write storage
        // first.
        String[] asked = shadowOf(viewer).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The request is answered by calling onRequestPermissionsResult directly, echoing its code
        // and permissions, with both denied.
        viewer.onRequestPermissionsResult(shadowOf(viewer).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("为了能正常使用该功能\n需要打开应用存储权限", ((TextView) dialog.findViewById(R.id.dialog_content_id)).getText().toString());
        // The dialog's second button must lead to the app's details page in the system settings.
        dialog.findViewById(R.id.dialog_button2_id).performClick();
        Intent settings = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
