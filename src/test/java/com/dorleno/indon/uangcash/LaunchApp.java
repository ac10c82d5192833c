/*
 * Starts the app from a launcher intent and checks that the first run opens both the login screen,
 * with its skip button showing, and the home. It then waits for products, banner pages, tabs and
 * their images, prints them, and draws the whole window into a bitmap. Native graphics mode makes
 * that drawing produce rendered pixels for the saved PNG. findPager walks the banner's view tree
 * to reach its ViewPager.
 */
package com.dorleno.indon.uangcash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The start command: launches the app from its launcher as Android would, against the API server stand-in,
 * prints what the home screen shows and saves a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launcherOpensHomeAndTheLoginScreenOnTheFirstRun() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = start(SplashActivity.class, launcher);
        // The splash's first started intent is the login, the second the home.
        Intent login = next(splash);
        Intent home = next(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(LoinActivity.class.getName(), login.getComponent().getClassName());
        LoinActivity loginScreen = start(LoinActivity.class, login);
        // The skip button shows on a first run, so the login can be left for the home.
        assertEquals(View.VISIBLE, loginScreen.findViewById(R.id.app_skip).getVisibility());

        MainActivity main = start(MainActivity.class, home);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        final ViewPager banner = findPager(main.findViewById(R.id.banner));
        // Rows and banner pages load separately, so both are awaited before anything is printed.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0
                && banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        System.out.println("Home screen: " + banner.getAdapter().getCount() + " banners");
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            UangCrashBean product = (UangCrashBean) row;
            System.out.println("  product " + product.getId() + ": " + product.getName());
        }
        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.tab_recy);
        waitFor(() -> tabs.getAdapter() != null);
        for (Object tab : ((BaseQuickAdapter) tabs.getAdapter()).getData()) {
            // Each tab's data item is an OrderListtBean.ResultBean holding the tab name.
            System.out.println("  tab " + ((com.dorleno.indon.uangcash.bean.OrderListtBean.ResultBean) tab).getOrderName());
        }

        // the server's images: the first product's logo and the first banner page
        waitFor(() -> ((android.widget.ImageView) list.findViewById(R.id.product_logo)).getDrawable() != null
                && ((android.widget.ImageView) banner.getChildAt(0)).getDrawable() != null);
        // The decor view covers the window, so it is drawn into an ARGB bitmap of its own size.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first: the view itself is checked before its children in order, and the first
     * ViewPager found wins; null if there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
