package cn.telvebex.gamehall.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

/** The game hall: the head and one row per floor the server gives. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameActivityTest {

    @Test
    public void listsTheServersFloors() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GameActivity hall = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().visible().get();
        RecyclerView floors = hall.findViewById(R.id.recyclerview);
        for (int i = 0; i < 100 && floors.getAdapter().getItemCount() < 7; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1 + 6, floors.getAdapter().getItemCount());
    }
}
