/*
 * Robolectric tests that check the resources and manifest wiring the app is built with. Each test
 * reads from the shared application and Resources fields. One test checks that every generated
 * resource ID resolves to the type and name its R field implies. The others inflate the loading
 * layout, read window flags from two theme styles through the flag helper, and compare the
 * manifest's application attributes with R constants.
 */
package com.lanmero.bmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Both the app's R and the resources package's R are checked; each nested class, such as
        // layout or style, names one resource type.
        for (Class<?> r : new Class<?>[] {R.class, com.lanmero.bmy.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    int id = f.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    // Resource entry names may contain dots, which R field names carry as
                    // underscores, so "UnityThemeSelector.Translucent" maps to
                    // UnityThemeSelector_Translucent before comparing.
                    assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void loadingLayoutInflates() {
        // The view is inflated without a parent.
        assertTrue(LayoutInflater.from(app).inflate(R.layout.qk_game_view_loading, null)
                .findViewById(R.id.qk_img_loading) instanceof ImageView);
    }

    @Test
    public void translucentThemeInheritsFullscreen() {
        assertTrue(flag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
        assertTrue(flag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowFullscreen));
        // Translucency must come only from the translucent variant, not from the base selector.
        assertFalse(flag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
    }

    private boolean flag(int style, int attr) {
        // Each call builds a fresh theme, so styles applied in earlier checks don't carry over.
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        // An attribute the style never sets reads as the default, false.
        return theme.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
    }

    @Test
    public void manifestWiresTheApp() {
        ApplicationInfo info = app.getApplicationInfo();
        // The label is compared with the app_name string resource rather than a literal.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(R.xml.network_security_config, info.networkSecurityConfigRes);
    }
}
