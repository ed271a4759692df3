package com.evnelix.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evnelix.kr.ui.KRPayActivity;
import com.evnelix.util.encrypt.XXTEA;
import com.ixtetor.ServerData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.JsonFileServer;

/**
 * KRPlatorms.pay opens KRPayActivity, which asks the pay server stand-in for the pay list,
 * orders the channel the switch names and reports the result to the caller's IKRPayListener.
 */
@RunWith(RobolectricTestRunner.class)
public class KRPayJobTest {
    /** the transport key of KRPayRequestManager */
    private static final String KEY = "YOUR_ENCRYPT_KEY";

    private static JsonFileServer server;
    private static File data;
    private static String base;
    private int result;

    /** one server for the class: UrlUtils reads the pay list setting once */
    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("krpay").toFile();
        server = new JsonFileServer(0, data);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("kra.paylisturl", base + "custompackage/qorder/qpayment.php");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("bramelio_server_url", base + "bramelio/query");
    }

    private void serve(String path, String body) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(body.getBytes("UTF-8"));
        out.close();
    }

    private KRPayActivity pay() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KRPayInfo info = new KRPayInfo();
        info.setCporderid("T1");
        info.setAmount(600);
        info.setPname("60 J点");
        KRPlatorms.getInstance().pay(host, info, new IKRPayListener() {
            @Override
            public void onPayResult(int code) {
                result = code;
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KRPayActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<KRPayActivity> screen = Robolectric.buildActivity(KRPayActivity.class, started).setup();
        ServerData.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result != 0;
            }
        });
        return screen.get();
    }

    @Test
    public void paysTheSwitchedChannelAndReportsUnpaidAsCancel() throws Exception {
        serve("custompackage/qorder/qpayment.php", XXTEA.encryptToBase64("{\"status\":200,\"msg\":\"ok\","
                + "\"res\":[{\"fp\":\"w\",\"ptype\":802,\"orderurl\":\"" + base + "kr/order802\"},"
                + "{\"fp\":\"n\",\"ptype\":805,\"orderurl\":\"" + base + "kr/order805\"}],"
                + "\"switches\":{\"smslist\":805},\"extinfo\":{\"from\":\"test\"}}", KEY));
        serve("kr/order805", XXTEA.encryptToBase64(
                "{\"status\":200,\"msg\":\"\",\"res\":{\"ori\":\"orderid=T1\",\"sign\":\"s1\"}}", KEY));
        serve("bramelio/query", "responseCode=0000&transStatus=A002&responseMsg=unpaid");

        KRPayActivity screen = pay();

        // 805 goes through the plug-in's order query, which finds the order unpaid: a cancel
        // (WeChat, 802, is not installed here and would have failed with 400)
        assertEquals(KRResultCode.RESULT_CANCEL, result);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPayListWithoutTheSwitchedTypeFailsThePayment() throws Exception {
        serve("custompackage/qorder/qpayment.php", XXTEA.encryptToBase64("{\"status\":200,\"msg\":\"ok\","
                + "\"res\":[{\"fp\":\"w\",\"ptype\":802,\"orderurl\":\"" + base + "kr/order802\"}],"
                + "\"switches\":{\"smslist\":805},\"extinfo\":{\"from\":\"test\"}}", KEY));

        KRPayActivity screen = pay();

        assertEquals(KRResultCode.RESULT_FAIELD, result);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndFailsThePayment() throws Exception {
        serve("custompackage/qorder/qpayment.php", XXTEA.encryptToBase64("{\"status\":200,\"msg\":\"ok\","
                + "\"res\":[{\"fp\":\"n\",\"ptype\":805,\"orderurl\":\"" + base + "kr/order805\"}],"
                + "\"switches\":{\"smslist\":805},\"extinfo\":{\"from\":\"test\"}}", KEY));
        serve("kr/order805", XXTEA.encryptToBase64("{\"status\":500,\"msg\":\"sold out\"}", KEY));

        KRPayActivity screen = pay();

        assertEquals(KRResultCode.RESULT_FAIELD, result);
        assertEquals("sold out", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPendingOrderQueriedAgainReportsTheLaterAnswer() throws Exception {
        serve("custompackage/qorder/qpayment.php", XXTEA.encryptToBase64("{\"status\":200,\"msg\":\"ok\","
                + "\"res\":[{\"fp\":\"n\",\"ptype\":805,\"orderurl\":\"" + base + "kr/order805\"}],"
                + "\"switches\":{\"smslist\":805},\"extinfo\":{\"from\":\"test\"}}", KEY));
        serve("kr/order805", XXTEA.encryptToBase64(
                "{\"status\":200,\"msg\":\"\",\"res\":{\"ori\":\"orderid=T1\",\"sign\":\"s1\"}}", KEY));
        // the order query server answers "pending" first, then the order's error
        final String[] answers = {"responseCode=0000&transStatus=A003", "responseCode=A002&responseMsg=E9%23declined"};
        final AtomicInteger asked = new AtomicInteger();
        HttpServer query = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        query.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answers[Math.min(asked.getAndIncrement(), answers.length - 1)].getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        query.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("bramelio_server_url", "http://127.0.0.1:" + query.getAddress().getPort() + "/query");
        try {
            KRPayActivity screen = pay();

            assertEquals(2, asked.get());
            assertEquals(KRResultCode.RESULT_FAIELD, result);
            assertEquals("declined", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        } finally {
            query.stop(0);
        }
    }

    @Test
    public void aFailedPayListFailsThePayment() throws Exception {
        serve("custompackage/qorder/qpayment.php",
                XXTEA.encryptToBase64("{\"status\":500,\"msg\":\"busy\",\"res\":[],\"switches\":{\"smslist\":805}}", KEY));

        KRPayActivity screen = pay();

        assertEquals(KRResultCode.RESULT_FAIELD, result);
        assertTrue(screen.isFinishing());
    }
}
