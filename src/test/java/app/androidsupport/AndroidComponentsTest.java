/*
 * Robolectric tests of the Android components singleton and its loader. The first checks that the
 * main thread support answers true only on the main looper's thread. It then hands that support to
 * an event bus through the builder's private field, and shows that a MAIN-mode event posted from
 * another thread waits until the main looper is idled. The second loads the loader class through a
 * class loader that refuses the implementation class, and expects the presence check to report
 * false.
 */
package app.androidsupport;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidComponentsTest {
    public static class Receiver {
        final List<Boolean> onMain = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(String event) {
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }

    @Test
    public void componentsAnswerAndPostOnTheMainLooper() throws Exception {
        AndroidComponents components = AndroidComponents.getInstance();
        assertNotNull(components.logger);
        assertTrue(components.defaultMainThreadSupport instanceof AndroidMainThreadSupport);
        assertTrue(components.defaultMainThreadSupport.isMainThread());
        // A one-element array lets the worker's lambda write a result that is read after join; it
        // starts as true, so the later assert proves the worker set it to false.
        boolean[] off = {true};
        Thread worker = new Thread(() -> off[0] = components.defaultMainThreadSupport.isMainThread());
        worker.start();
        worker.join();
        assertFalse(off[0]);

        EventBusBuilder builder = EventBus.builder();
        // The bus takes its main thread support from this private builder field, set by reflection
        // before build.
        Field support = EventBusBuilder.class.getDeclaredField("mainThreadSupport");
        support.setAccessible(true);
        support.set(builder, components.defaultMainThreadSupport);
        EventBus bus = builder.build();
        Receiver receiver = new Receiver();
        bus.register(receiver);
        Thread poster = new Thread(() -> bus.post("event"));
        poster.start();
        poster.join();
        // Right after the off-thread post nothing is delivered yet.
        assertTrue(receiver.onMain.isEmpty());
        // Idling the main looper runs the queued delivery, and the receiver records exactly one
        // call, made on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), receiver.onMain);
    }

    @Test
    public void presenceIsFalseWithoutTheImplementationClass() throws Exception {
        URL classes = new File("target/classes").toURI().toURL();
        // With a null parent this loader does not delegate to the test's own class loader, so the
        // classes are looked up in target/classes.
        ClassLoader withoutImpl = new URLClassLoader(new URL[]{classes}, null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Any class whose name ends in AndroidComponentsImpl is refused, so only the
                // implementation class is hidden from the loader.
                if (name.endsWith("AndroidComponentsImpl")) {
                    throw new ClassNotFoundException(name);
                }
                return super.findClass(name);
            }
        };
        Class<?> loader = withoutImpl.loadClass(AndroidComponentsLoader.class.getName());
        // The presence check is static, so it is invoked with a null receiver on the class from
        // the isolated loader.
        assertEquals(false, loader.getMethod("isAndroidComponentsPresent").invoke(null));
    }
}
