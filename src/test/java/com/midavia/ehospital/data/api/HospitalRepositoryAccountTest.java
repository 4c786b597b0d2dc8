/*
 * Runs one account through HospitalRepository against the shared HospitalServer: pass a captcha
 * and request an SMS code, register with the code the server last issued, log in, then read user
 * info with that token. A second login must issue a different token. Because UserLogin still holds
 * the first token, the next user-info read is refused. The helper call turns each callback-based
 * repository request into a plain return value by pumping the Robolectric main looper until a
 * callback fires.
 */
package com.midavia.ehospital.data.api;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.ApiClient;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.server.HospitalServer;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiConsumer;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Accounts through HospitalRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HospitalRepositoryAccountTest {
    private static final String PHONE = "13912345678";
    private HospitalServer server;
    /**
     * A field initializer runs before setUp, so the singleton is fetched before ApiClient.init has
     * run in each test.
     */
    private final HospitalRepository repository = HospitalRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        server = HospitalServer.startShared();
        Utils.init(RuntimeEnvironment.getApplication());
        ApiClient.init(RuntimeEnvironment.getApplication(), "6671249705902772480", "");
    }

    @Test
    public void registerLogInReadUserInfoAndRefuseStaleToken() {
        // The sms captcha plus verifyCaptcha with first argument 0 makes the server issue a code
        // for PHONE. lastCode reads that code back on the next call.
        BaseResult sent = call((life, cb) -> repository.verifyCaptcha(0, PHONE, captcha("sms"), life, cb));
        // getMsg is the assertion message, so a failure shows the server's own explanation.
        assertEquals(sent.getMsg(), 200, sent.getCode());
        BaseResult registered = call((life, cb) -> repository.registerAccount(PHONE, "secret1", server.lastCode(PHONE), life, cb));
        assertEquals(registered.getMsg(), 200, registered.getCode());

        BaseResult<UserInfo> first = logIn("secret1");
        assertEquals(first.getMsg(), 200, first.getCode());
        assertEquals(PHONE, first.getData().getPhone());
        // Only the first token is ever stored. The second login below never replaces it, and that
        // is what makes the later read stale.
        UserLogin.get().setToken(first.getToken());
        BaseResult<UserInfo> info = call((life, cb) -> repository.loadUserInfo(life, cb));
        assertEquals(first.getData().getId(), info.getData().getId());

        BaseResult<UserInfo> second = logIn("secret1");
        assertNotEquals(first.getToken(), second.getToken());
        BaseResult<UserInfo> stale = call((life, cb) -> repository.loadUserInfo(life, cb));
        // The refusal arrives through onSuccess as a result with code 403 and no data. An onError
        // would have made call throw instead.
        assertEquals(403, stale.getCode());
        assertNull(stale.getData());
    }

    private BaseResult<UserInfo> logIn(String password) {
        return call((life, cb) -> repository.loginWithCaptcha(PHONE, password, captcha("login"), life, cb));
    }

    private CodeJSResponse captcha(String appid) {
        // passCaptcha returns JSON, which is parsed into the CodeJSResponse the repository
        // expects. The appid argument ("sms" or "login") picks which captcha is passed.
        return new Gson().fromJson(server.passCaptcha(appid), CodeJSResponse.class);
    }

    /** Runs one repository call and the main looper until its callback arrives. */
    private <T> T call(BiConsumer<LifecycleTransformer<T>, ApiCallbacks<T>> request) {
        // A one-element array gives the anonymous callback somewhere to write. It stays null until
        // either callback runs.
        Object[] outcome = new Object[1];
        // The lifecycle is bound to a PublishSubject that never emits, so it never cuts the
        // request short.
        request.accept(RxLifecycle.bind(PublishSubject.create()), new ApiCallbacks.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                outcome[0] = t;
            }

            @Override
            public void onError(SystemException e) {
                outcome[0] = e;
            }
        });
        // After 10 seconds with no callback, outcome is still null. Null is not a SystemException,
        // so null is returned, and the caller's own assertions fail on it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < deadline) {
            // Callbacks are delivered on the main looper, which only advances when idled. yield
            // gives other threads a turn between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (!(outcome[0] instanceof SystemException)) {
            @SuppressWarnings("unchecked") T result = (T) outcome[0];
            return result;
        }
        // Wrapping the SystemException fails the test and keeps the error visible in the report.
        throw new AssertionError(outcome[0]);
    }
}
