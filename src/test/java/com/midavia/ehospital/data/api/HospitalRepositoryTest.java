/*
 * Sends HospitalRepository requests to a real HTTP server and checks how their results reach the
 * callbacks. The first test fails a login with a wrong password, then logs in with the right one
 * and reads the patient list using the returned token. The second test points the gateway at a
 * local HttpServer that answers 500, then stops that server, and expects both requests to end in
 * onError. Result records whichever callback fires, and await pumps the main looper until the
 * field a test waits on is set. Changing the host takes both the ehospital.gateway system property
 * and resetServices, and the finally block undoes both.
 */
package com.midavia.ehospital.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.ApiClient;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.server.HospitalServer;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class HospitalRepositoryTest {

    /**
     * Both fields start null. A test awaits whichever one it expects, so a callback on the other
     * path leaves await to time out.
     */
    static class Result<T> extends ApiCallbacks.ResultCallback<T> {
        T value;
        SystemException error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError(SystemException e) {
            error = e;
        }
    }

    private static final String HOSPITAL_ID = "6671249705902772480";
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = HospitalServer.startShared();
        Utils.init(RuntimeEnvironment.getApplication());
        ApiClient.init(RuntimeEnvironment.getApplication(), HOSPITAL_ID, "");
    }

    /** Runs the main looper until the condition holds: requests answer on the main thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each pass, so a condition that already holds returns
            // at once without idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static <T> LifecycleTransformer<T> open() {
        // Observable.never() never emits, so the bound transformer never ends a request early.
        return RxLifecycle.bind(Observable.never());
    }

    /** Logs in with the encrypted password, then reads the patients whose personal fields come encrypted. */
    @Test
    public void loginAndPatientsGoThroughTheBackendInItsWireFormat() throws Exception {
        HospitalRepository repository = HospitalRepository.getInstance();
        CodeJSResponse captcha = new Gson().fromJson(server.passCaptcha("app"), CodeJSResponse.class);

        Result<BaseResult<UserInfo>> wrong = new Result<>();
        repository.loginWithCaptcha("13800000001", "Wrong123", captcha, open(), wrong);
        await(() -> wrong.value != null);
        // A wrong password is not an error for the callback: it comes back through onSuccess as a
        // result with a non-200 code.
        assertTrue(wrong.value.getCode() != 200);

        captcha = new Gson().fromJson(server.passCaptcha("app"), CodeJSResponse.class);
        Result<BaseResult<UserInfo>> login = new Result<>();
        repository.loginWithCaptcha("13800000001", "Demo1234", captcha, open(), login);
        await(() -> login.value != null);
        assertEquals(200, login.value.getCode());
        // loadPatients needs this token in UserLogin to be authorised.
        UserLogin.get().setToken(login.value.getToken());

        Result<BaseResult<ArrayList<PatientInfo>>> patients = new Result<>();
        repository.loadPatients(open(), patients);
        await(() -> patients.value != null);
        // The expected value is the plain ID number, so this passes only if the encrypted field
        // was decoded on the way in.
        assertEquals("110101198506010011", patients.value.getData().get(0).getIdCard());
        // UserLogin is a singleton, so clearing it keeps this login from leaking into later tests.
        UserLogin.get().clear();
    }

    /** An HTTP error status and an unreachable host both end in onError. */
    @Test
    public void serverErrorAndNetworkFailureGoToOnError() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers 500, and the -1 length means
        // no body is sent.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // The previous gateway is kept so the finally block can restore it.
        String gateway = System.getProperty("ehospital.gateway");
        try {
            System.setProperty("ehospital.gateway", "http://127.0.0.1:" + failing.getAddress().getPort());
            resetServices();
            Result<BaseResult> status = new Result<>();
            HospitalRepository.getInstance().loadPingResult(open(), status);
            await(() -> status.error != null);

            // Once stopped, the port no longer accepts connections, so the next request fails at
            // the network level rather than with a status.
            failing.stop(0);
            Result<BaseResult> down = new Result<>();
            HospitalRepository.getInstance().loadPingResult(open(), down);
            await(() -> down.error != null);
            // The network failure must carry its underlying exception as the cause.
            assertNotNull(down.error.getCause());
        } finally {
            // Also reached when an assertion fails early, so the server never outlives the test.
            failing.stop(0);
            System.setProperty("ehospital.gateway", gateway);
            resetServices();
        }
    }

    /** ApiManager keeps its services once made; a new host needs a new manager. */
    private static void resetServices() throws Exception {
        // The static instance is cleared by reflection so the next request builds a new ApiManager
        // for the current gateway.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ApiClient is initialised again with the same arguments as in setUp, after the manager is
        // cleared.
        ApiClient.init(RuntimeEnvironment.getApplication(), HOSPITAL_ID, "");
    }
}
