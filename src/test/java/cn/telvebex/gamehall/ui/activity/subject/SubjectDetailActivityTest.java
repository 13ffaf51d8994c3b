package cn.telvebex.gamehall.ui.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A subject's page: its head, text and games come from the server, in the subject's colours. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubjectDetailActivityTest {

    @Test
    public void showsTheSubjectInItsColours() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("id", "301").putExtra("tone", "not a colour");
        SubjectDetailActivity page = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Head, the text floor, one floor per game.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(16715792, list.getAdapter().getItemViewType(0));
        assertEquals(16715794, list.getAdapter().getItemViewType(1));
        assertEquals(16715797, list.getAdapter().getItemViewType(2));
        TextView top = page.findViewById(R.id.subject_detail_top);
        assertEquals("银河探索之旅", top.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), top.getCurrentTextColor());
        assertEquals(Color.parseColor("#1A1A2E"),
                ((ColorDrawable) page.findViewById(R.id.subject_detail_layout).getBackground()).getColor());
    }
}
