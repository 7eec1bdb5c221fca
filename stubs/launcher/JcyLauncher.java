/*
 * 启动器（stubs/launcher）：在 Robolectric（本机上 Android 的宿主）里像系统那样启动应用，
 * 代替系统的桌面和 Activity 管理器。不是测试，不在 mvn test 的默认运行里：
 * mvn -q test -Dtest=JcyLauncher
 * 它在本机的空闲端口启动替代服务器（stubs/server），jcy.server 指向它，启动清单里的
 * LAUNCHER Activity，运行主线程走完闪屏的延时，再依次启动应用要启动的 Activity，打印首页显示的内容。
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ph.jcy.R;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JcyLauncher {

	@Test
	public void launch() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		JcyServer.start(port, 1);
		System.setProperty("jcy.server", "http://127.0.0.1:" + port + "/JCY/");

		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		Activity activity = start(intent.setClassName(launcher.activityInfo.packageName,
				launcher.activityInfo.name));
		// 依次启动应用要启动的Activity，直到首页
		while (!(activity instanceof com.ph.jcy.MainActivity)) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				throw new IllegalStateException(activity.getClass().getName() + " started nothing");
			}
			activity = start(next);
		}
		ViewPager pager = null;
		for (int i = 0; i < 500 && (pager == null || pager.getAdapter().getCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			pager = (ViewPager) ((LinearLayout) activity.findViewById(R.id.banner_viewpager)).getChildAt(0);
		}
		System.out.println("== " + text(activity, R.id.main_title));
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			System.out.println("banner " + (i + 1) + ": " + text(activity, R.id.top_news_title));
		}
		GridView grid = (GridView) activity.findViewById(R.id.guidbtn_grid);
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			cells.append(i == 0 ? "" : " | ").append(((TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.tv_item)).getText());
		}
		System.out.println("grid: " + cells);
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		System.out.println("start " + intent.getComponent().getShortClassName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
