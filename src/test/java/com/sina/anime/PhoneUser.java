package com.sina.anime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelperListener;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;

import org.robolectric.RuntimeEnvironment;

import app.api.UserApi;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * Test support: a phone account registered and logged in through the app's own login requests.
 * Each returns once the work the login started (profile, read-history sync, share award) has
 * ended: a request still on its way when the test switches accounts would go out with half of
 * each account's cookies, and the app would log the new account out on the server's code 10.
 */
public final class PhoneUser {
    public static final String PASSWORD = "secret123";
    /** Tasks on RxJava's io scheduler (the app's requests, database and sync work) not yet ended. */
    private static final AtomicInteger ioTasks = new AtomicInteger();

    private PhoneUser() {
    }

    /** Registers the phone with the SMS code the server "sent" and logs the app in as that user. */
    public static void register(String phone) {
        StandIn.server();
        countIoTasks();
        UserApi api = new UserApi(null);
        ApiCall<ObjectBean> sent = new ApiCall<>();
        LoginRequestHelper.requestSendSmsCode(null, api, phone, LoginRequestHelper.SEND_CODE_REGISTER, sent);
        sent.await();
        String code = StandIn.server().lastSmsCode(phone);
        boolean[] done = new boolean[1];
        LoginRequestHelper.requestRegister(null, api, phone, PASSWORD, code, listener(done));
        assertTrue("phone login", StandIn.waitUntil(() -> done[0] && LoginHelper.isTelLogin() && settled(), 10000));
    }

    /** Logs the registered phone in again with its password. */
    public static void login(String phone) {
        countIoTasks();
        boolean[] done = new boolean[1];
        LoginRequestHelper.requestPhoneLogin(null, new UserApi(null), phone, PASSWORD, listener(done));
        assertTrue("phone login", StandIn.waitUntil(() -> done[0] && LoginHelper.isTelLogin() && settled(), 10000));
    }

    private static boolean settled() {
        return ioTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void countIoTasks() {
        if (RxJavaPlugins.getIoSchedulerHandler() == null) {
            RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
                @Override
                public Worker createWorker() {
                    return new CountedWorker(io.createWorker());
                }
            });
        }
    }

    /** Counts each task from its scheduling until it has run or its worker is disposed. */
    private static final class CountedWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        private final Set<AtomicBoolean> pending = ConcurrentHashMap.newKeySet();

        CountedWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        private void end(AtomicBoolean task) {
            if (task.compareAndSet(false, true)) {
                pending.remove(task);
                ioTasks.decrementAndGet();
            }
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            AtomicBoolean task = new AtomicBoolean();
            ioTasks.incrementAndGet();
            pending.add(task);
            return worker.schedule(() -> {
                try {
                    run.run();
                } finally {
                    end(task);
                }
            }, delay, unit);
        }

        @Override
        public void dispose() {
            worker.dispose();
            for (AtomicBoolean task : pending) {
                end(task);
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }
    }

    private static LoginRequestHelperListener listener(boolean[] done) {
        return new LoginRequestHelperListener() {
            @Override
            public void onLoginSuccess(UserBean userBean, String openSource, String phoneNum, CodeMsgBean codeMsg) {
                LoginHelper.loginSuccess(RuntimeEnvironment.getApplication(), userBean, openSource);
                done[0] = true;
            }

            @Override
            public void onLoginError(ApiException ex) {
                throw new AssertionError("login failed: " + ex.getMessage());
            }
        };
    }
}
