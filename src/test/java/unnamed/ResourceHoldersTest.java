package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The holder classes name packaged resources of the type their nested class says; resources read by name resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceHoldersTest {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[][] types = {{"id", "IdResources", "id", "ID", "ItemIds"},
            {"string", "StringIds", "StringRes", "StringResources", "string", "STRING"},
            {"layout", "LayoutIds", "LayoutResources", "layout", "LAYOUT"},
            {"color", "ColorRes", "ColorIds", "ColorResources", "color", "colors", "COLOR"},
            {"array", "ArrayResources", "array", "arrays"}, {"drawable", "drawable", "DrawableResources"},
            {"anim", "anim", "AnimRes"}, {"dimen", "dimen"}, {"style", "style"}, {"attr", "attr"}};
        for (String[] t : types) {
            for (int i = 1; i < t.length; i++) {
                TYPES.put(t[i], t[0]);
            }
        }
    }

    @Test
    public void everyHolderFieldNamesAPackagedResourceOfItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        int checked = 0;
        for (Class<?> holder : new Class<?>[] {AppResources3.class, AppResources.class,
            com.huawei.netopen.module.core.ModuleResources.class, com.huawei.netopen.common.R.class,
            R.AnimRes.class, R.StringIds.class}) {
            Class<?>[] nested = holder.getDeclaredClasses().length == 0 ? new Class<?>[] {holder} : holder.getDeclaredClasses();
            for (Class<?> c : nested) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String where = c.getName() + "." + f.getName();
                    if (f.getType() == int[].class) {
                        for (int attr : (int[]) f.get(null)) {
                            assertEquals(where, "attr", res.getResourceTypeName(attr));
                        }
                        continue;
                    }
                    if ("styleable".equals(c.getSimpleName())) {
                        continue;
                    }
                    int id = f.getInt(null);
                    String type = TYPES.get(c.getSimpleName());
                    assertEquals(where, type, res.getResourceTypeName(id));
                    assertEquals(where, f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    switch (type) {
                        case "string": assertTrue(where, res.getString(id).length() > 0); break;
                        case "array": assertNotNull(where, res.getStringArray(id)); break;
                        case "drawable": assertNotNull(where, app.getDrawable(id)); break;
                        case "anim": assertNotNull(where, AnimationUtils.loadAnimation(app, id)); break;
                        case "layout": assertNotNull(where, res.getLayout(id)); break;
                        case "color": res.getColor(id, null); break;
                        case "dimen": res.getDimension(id); break;
                        default: break;
                    }
                    checked++;
                }
            }
        }
        assertTrue(checked > 2000);
    }

    @Test
    public void resourcesReadByNameOrCastResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // the plug-in upgrade spinner casts this animation
        assertTrue(AnimationUtils.loadAnimation(app, R.AnimRes.clockwise) instanceof RotateAnimation);
        // the SDK's built-in server address and port point at the stand-in on this machine
        assertEquals("127.0.0.1", app.getString(AppResources.StringIds.SERVERIP));
        assertEquals("18443", app.getString(AppResources.StringIds.APP_PORT));
    }
}
