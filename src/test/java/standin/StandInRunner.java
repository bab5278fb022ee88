package standin;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.cloud.CloudActions;
import standin.cloud.CloudServer;
import standin.device.DashCamServer;

/**
 * Robolectric runner that starts the dash cam and cloud stand-ins once per test JVM, before the
 * app's settings (Const) are read, and points those settings at them. The package standin.* is
 * left to the JVM's class loader, so tests see the same server objects as the runner.
 */
public class StandInRunner extends RobolectricTestRunner {
    public static DashCamServer device;
    public static CloudServer cloud;

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            startStandIns();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    private static synchronized void startStandIns() throws IOException {
        if (device != null) {
            return;
        }
        File dir = Files.createTempDirectory("standins").toFile();
        // Like the real cam: an address of its own (a loopback one) on port 80; else any free port.
        Random random = new Random();
        String ip = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(250));
        System.setProperty("cardv.device.ip", ip);
        try {
            device = DashCamServer.start(80, 3333, new File(dir, "device"));
        } catch (BindException e) {
            ip = "127.0.0.1";
            System.setProperty("cardv.device.ip", ip);
            device = DashCamServer.start(0, 0, new File(dir, "device"));
        }
        System.setProperty("cardv.device.port", String.valueOf(device.getHttpPort()));
        System.setProperty("cardv.device.socketPort", String.valueOf(device.getSocketPort()));
        System.setProperty("cardv.remote.ip", ip);
        cloud = CloudServer.start(0, new File(dir, "cloud"), 1, device.getHttpPort(), 554, device.getSocketPort());
        for (String name : new String[] {"api", "media", "server", "portal", "mediaHost", "dvservice", "agreement",
                "vendor4g", "vendor", "cheshouye", "baiduMap"}) {
            System.setProperty("cardv.cloud." + name, cloud.baseUrl());
        }
        // The community is not empty: one member has posted a photo.
        CloudActions.User author = new CloudActions.User();
        author.uid = "9001";
        author.mobile = "13800000001";
        author.nickname = "行车达人";
        cloud.actions.users.put(author.uid, author);
        CloudActions.Media post = new CloudActions.Media();
        post.id = "9001";
        post.uid = author.uid;
        post.type = "0";
        post.title = "今天路上的风景";
        post.location = "北京";
        post.time = cloud.actions.now();
        post.images.add("/files/home.png");
        cloud.actions.media.put(post.id, post);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
